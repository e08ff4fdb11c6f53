/*
 * Hides the scan-order progress dialog as soon as the dialog this listens to appears, so the two
 * are not shown together.
 */
package com.velvolin.evlib.activity;

import android.content.DialogInterface;

class ScanOrderDialogShowListener implements DialogInterface.OnShowListener {
	final ScanOrder activity;
	ScanOrderDialogShowListener(ScanOrder t){
		activity = t;
	}
	@Override
	public void onShow(DialogInterface dialog) {
		activity.dismissProgressDialog();		
	}
	
}
