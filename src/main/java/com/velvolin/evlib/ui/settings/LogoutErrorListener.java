/*
 * Volley error callback for the logout request; it does no work itself but posts a LogoutErrorTask
 * through versionText so the cleanup runs on the UI thread.
 */
package com.velvolin.evlib.ui.settings;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * logout error response.
 */
class LogoutErrorListener implements Response.ErrorListener {
	final MySettingMain settingsActivity;

	LogoutErrorListener(MySettingMain mySettingMain) {
		settingsActivity = mySettingMain;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		settingsActivity.versionText.post(new LogoutErrorTask(this));
	}
}
