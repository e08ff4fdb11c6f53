/*
 * Checking the watched box unchecks yuePayCheckBox, and unchecking does nothing. With
 * HistoryOrderCheckPListener on the other box, at most one of the two stays checked.
 */
package com.velvolin.evlib.activity;

import android.widget.CompoundButton;

class HistoryOrderCheckNListener implements CompoundButton.OnCheckedChangeListener {

	final HistoryOrderActivity activity;

	HistoryOrderCheckNListener(HistoryOrderActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {

		if(isCheck) {

			activity.yuePayCheckBox.setChecked(false);
		}
	}
}
