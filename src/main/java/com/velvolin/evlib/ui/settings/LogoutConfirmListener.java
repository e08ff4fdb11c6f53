/*
 * OK button of the logout confirmation dialog: it calls MySettingMain.logout, which returns early
 * without a request when username or token is empty, and then cancels the dialog.
 */
package com.velvolin.evlib.ui.settings;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class LogoutConfirmListener implements OnClickListener {
	final MySettingMain settingsActivity;
	private final AlertDialog dialog;

	LogoutConfirmListener(MySettingMain mySettingMain, AlertDialog dialog) {
		settingsActivity = mySettingMain;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		settingsActivity.logout();
		dialog.cancel();
	}
}
