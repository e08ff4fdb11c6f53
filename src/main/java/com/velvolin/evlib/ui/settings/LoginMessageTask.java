/*
 * Runs on the UI thread when the logout server answers with a status other than "000000": it
 * clears the stored session, opens the Login activity, shows the server's message in a toast and
 * finishes the settings activity, so a failed logout still ends at the login screen.
 */
package com.velvolin.evlib.ui.settings;

import android.content.Intent;

import com.velvolin.evlib.activity.Login;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.SessionHelper;

class LoginMessageTask implements Runnable {
	final LogoutResponseListener logoutListener;
	private final String message;

	LoginMessageTask(LogoutResponseListener logoutResponseListener, String message) {
		logoutListener = logoutResponseListener;
		this.message = message;
	}

	@Override
	public void run() {
		SessionHelper.clearSession(logoutListener.settingsActivity.getApplicationContext(), ConfigPrefs.getPrefs());
		Intent intent = new Intent(logoutListener.settingsActivity, Login.class);
		logoutListener.settingsActivity.startActivity(intent);
		ToastHelper.getInstance().show(logoutListener.settingsActivity, 0, message, 0);
		logoutListener.settingsActivity.finish();
	}
}
