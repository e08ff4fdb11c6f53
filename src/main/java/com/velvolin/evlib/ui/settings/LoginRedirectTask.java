/*
 * Runs on the UI thread after a logout answered with status "000000": it clears the stored
 * session, starts the Login activity and finishes the settings activity, so Back does not return
 * to it.
 */
package com.velvolin.evlib.ui.settings;

import android.content.Intent;

import com.velvolin.evlib.activity.Login;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.SessionHelper;

class LoginRedirectTask implements Runnable {
	final LogoutResponseListener logoutListener;

	LoginRedirectTask(LogoutResponseListener logoutResponseListener) {
		logoutListener = logoutResponseListener;
	}

	@Override
	public void run() {
		SessionHelper.clearSession(logoutListener.settingsActivity.getApplicationContext(), ConfigPrefs.getPrefs());
		Intent intent = new Intent(logoutListener.settingsActivity, Login.class);
		logoutListener.settingsActivity.startActivity(intent);
		logoutListener.settingsActivity.finish();
	}
}
