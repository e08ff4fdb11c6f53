/*
 * Handles the enable button of DownloadSettingsHelper's dialog: it opens the download manager's
 * settings screen and then cancels the dialog.
 */
package com.velvolin.evlib.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

class EnableClickListener implements View.OnClickListener {
	private final Context context;
	private final AlertDialog dialog;

	EnableClickListener(Context context, AlertDialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		DownloadSettingsHelper.openDownloadSettings(context);
		dialog.cancel();
	}
}
