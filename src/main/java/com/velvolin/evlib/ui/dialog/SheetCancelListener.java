package com.velvolin.evlib.ui.dialog;

import android.content.DialogInterface;

/** Reports the ActionSheet closed without a pick. */
class SheetCancelListener implements DialogInterface.OnCancelListener {
	final ActionSheet sheet;

	SheetCancelListener(ActionSheet sheet) {
		this.sheet = sheet;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		sheet.onCancel();
	}
}
