/*
 * Checking the watched box unchecks payStatusCheckBox, and unchecking does nothing. Paired with
 * HistoryOrderCheckNListener, this lets the user pick only one of the two pay boxes.
 */
package com.velvolin.evlib.activity;

import android.widget.CompoundButton;

class HistoryOrderCheckPListener implements CompoundButton.OnCheckedChangeListener {

	final HistoryOrderActivity activity;

	HistoryOrderCheckPListener(HistoryOrderActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {

		if(isCheck) {

			activity.payStatusCheckBox.setChecked(false);
		}
	}
}
