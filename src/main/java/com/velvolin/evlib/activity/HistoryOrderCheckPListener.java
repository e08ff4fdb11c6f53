package com.velvolin.evlib.activity;

import android.widget.CompoundButton;

class HistoryOrderCheckPListener implements CompoundButton.OnCheckedChangeListener {

	final HistoryOrderActivity activity;

	HistoryOrderCheckPListener(HistoryOrderActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {

		// Checking this box unchecks payStatusCheckBox, so at most one of the pair stays checked.
		if(paramBoolean) {

			activity.payStatusCheckBox.setChecked(false);
		}
	}
}
