/*
 * After a successful payment result, calls queryPayResult for the current order from the view's
 * queue.
 */
package com.velvolin.evlib.activity;

class PaySuccessRunnable implements Runnable {

	final PayResultCallback callback;

	PaySuccessRunnable(PayResultCallback callback) {

		this.callback = callback;
	}

	@Override
	public void run() {

		callback.activity.queryPayResult(callback.activity.orderInfo.getOrderId());
	}
}
