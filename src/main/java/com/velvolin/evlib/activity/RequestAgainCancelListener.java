/*
 * Cancel button of the retry dialog: it sets result 1001 on the history order screen and cancels
 * the dialog. It does not ask for the pay status again.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.view.View;

class RequestAgainCancelListener implements View.OnClickListener {

	final HistoryOrderActivity activity;
    private final AlertDialog dialog;

	RequestAgainCancelListener(HistoryOrderActivity activity, AlertDialog mDialog) {

		this.activity = activity;
        this.dialog=mDialog;
	}

	@Override
	public void onClick(View view) {

		System.out.println("xxxxxx  showRequestAgainDiaolog cancel");
		activity
				.setResult(1001);
		dialog.cancel();
	}
}
