/*
 * Dialog show callback that hides the scan-order progress dialog once the new dialog is on screen.
 */
package com.velvolin.evlib.activity;

import android.content.DialogInterface;

class ScanOrderShowListener implements DialogInterface.OnShowListener {
	final ScanOrder activity;
	ScanOrderShowListener(ScanOrder t){
		activity = t;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		activity.dismissProgressDialog();
	}
	
}
