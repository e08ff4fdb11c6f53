package com.velvolin.evlib.ui.dialog;

import android.app.Dialog;
import android.view.View;

/** Cancels the ActionSheet dialog from its cancel button. */
class SheetCancelClickListener implements View.OnClickListener {
	final Dialog dialog;

	SheetCancelClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
