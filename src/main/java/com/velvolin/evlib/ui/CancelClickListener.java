/*
 * Cancels the given dialog on any click; DownloadSettingsHelper attaches it to its confirm
 * dialog's cancel button.
 */
package com.velvolin.evlib.ui;

import android.app.AlertDialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	private final AlertDialog dialog;

	CancelClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}
