/*
 * Dialog show callback for the history order screen; it keeps the activity but does nothing when
 * the dialog appears.
 */
package com.velvolin.evlib.activity;

import android.content.DialogInterface;

class EmptyShowListener implements DialogInterface.OnShowListener {

	final HistoryOrderActivity activity;

	EmptyShowListener(HistoryOrderActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onShow(DialogInterface dialog) {
	}
}
