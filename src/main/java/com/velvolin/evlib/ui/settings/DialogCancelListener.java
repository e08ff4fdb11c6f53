/*
 * Cancel button of the logout confirmation dialog from MySettingMain.showLogoutDialog: it only
 * cancels that dialog and sends no logout request.
 */
package com.velvolin.evlib.ui.settings;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class DialogCancelListener implements OnClickListener {
	final MySettingMain settingsActivity;
	private final AlertDialog dialog;

	DialogCancelListener(MySettingMain mySettingMain, AlertDialog alertDialog) {
		settingsActivity = mySettingMain;
		dialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
