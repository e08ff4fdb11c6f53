/*
 * Cleanup after a failed logout request: it dismisses the loading dialog, clears the stored
 * session even though the server call failed, and passes code 404 to ToastHelper for the user
 * message.
 */
package com.velvolin.evlib.ui.settings;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.SessionHelper;

class LogoutErrorTask implements Runnable {
	final LogoutErrorListener logoutErrorListener;

	LogoutErrorTask(LogoutErrorListener logoutErrorListener) {
		this.logoutErrorListener = logoutErrorListener;
	}

	@Override
	public void run() {
		logoutErrorListener.settingsActivity.dismissLoadingDialog();
		SessionHelper.clearSession(logoutErrorListener.settingsActivity.getApplicationContext(), ConfigPrefs.getPrefs());
		ToastHelper.getInstance().show(logoutErrorListener.settingsActivity, 404);
	}
}
