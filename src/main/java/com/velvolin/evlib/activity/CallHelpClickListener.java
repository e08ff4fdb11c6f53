/*
 * Dialog button handler that asks the scan-order screen to call its service for help, then cancels
 * the dialog it was built with.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.view.View;

class CallHelpClickListener implements View.OnClickListener {
	final ScanOrder activity;
	private final AlertDialog dialog;
	CallHelpClickListener(ScanOrder t, AlertDialog d){
		activity = t;
		dialog = d;
	}
	@Override
	public void onClick(View view) {
		activity.callOurServiceForHelp();
		dialog.cancel();
	}
	
}
