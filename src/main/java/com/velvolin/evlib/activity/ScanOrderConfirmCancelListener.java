/*
 * Cancel button for a ScanOrder dialog. It only cancels the dialog, and the stored activity is
 * never read.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.view.View;

class ScanOrderConfirmCancelListener implements View.OnClickListener {
	final ScanOrder activity;
	private final AlertDialog dialog;
	ScanOrderConfirmCancelListener(ScanOrder t, AlertDialog d){
		activity = t;
		dialog = d;
	}
	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
	
}
