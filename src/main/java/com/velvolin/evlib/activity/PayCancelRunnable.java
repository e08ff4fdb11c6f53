/*
 * Runs from the view's queue after a cancelled payment and calls cancelPay with the current order
 * id.
 */
package com.velvolin.evlib.activity;

class PayCancelRunnable implements Runnable {

	final PayResultCallback callback;

	PayCancelRunnable(PayResultCallback callback) {

		this.callback = callback;
	}

	@Override
	public void run() {

		callback.activity.cancelPay(callback.activity.orderInfo.getOrderId());
	}
}
