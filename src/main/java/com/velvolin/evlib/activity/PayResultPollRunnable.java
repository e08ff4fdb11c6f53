/*
 * One delayed poll step: while retries remain and polling is false, it requests the pay status for
 * the current order and uses up one retry; otherwise it returns without doing anything.
 */
package com.velvolin.evlib.activity;

class PayResultPollRunnable implements Runnable {
	
	final HistoryOrderHandler handler;
	
	PayResultPollRunnable(HistoryOrderHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		if (handler.activity.payStatusRetryCount <= 0 || handler.activity.polling) {
			return;
		}
		
		System.out.println("xxxxxx  CLIENT_PAY_RESULT mRequestCount="
				+ handler.activity.payStatusRetryCount);
		
		handler.activity.requestPayStatus(handler.activity.orderInfo.getOrderId());
		handler.activity.payStatusRetryCount--;
	}
}
