/*
 * Posted when the logout response cannot be parsed: it clears the stored session and passes code
 * 404 to ToastHelper but leaves the settings screen open; the separately posted DismissLoadingTask
 * hides the loading dialog.
 */
package com.velvolin.evlib.ui.settings;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.SessionHelper;

class LogoutFailureTask implements Runnable {
	final LogoutResponseListener logoutListener;

	LogoutFailureTask(LogoutResponseListener logoutResponseListener) {
		logoutListener = logoutResponseListener;
	}

	@Override
	public void run() {
		SessionHelper.clearSession(logoutListener.settingsActivity.getApplicationContext(), ConfigPrefs.getPrefs());
		ToastHelper.getInstance().show(logoutListener.settingsActivity, 404);
	}
}
