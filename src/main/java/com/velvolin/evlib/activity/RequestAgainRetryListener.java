/*
 * Retry button of the same dialog. It resets payStatusRetryCount to 5 and polling to false, calls
 * requestPayStatus for the current order, and then cancels the dialog.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.view.View;

class RequestAgainRetryListener implements View.OnClickListener {

	final HistoryOrderActivity activity;
    private final AlertDialog dialog;

	RequestAgainRetryListener(HistoryOrderActivity activity, AlertDialog mDialog) {

		this.activity = activity;
        this.dialog=mDialog;
	}

	@Override
	public void onClick(View view) {

		// 重试的时候，应该再刷新一次
		activity.payStatusRetryCount = 5;
		// Clearing polling first means the new request starts from a not-paid state, until
		// PayStatusListener sets it again from the reply.
		activity.polling = false;
		System.out.println("xxxxxx  showRequestAgainDiaolog retry");
		activity.requestPayStatus(activity.orderInfo.getOrderId());
		dialog.cancel();
	}
}
