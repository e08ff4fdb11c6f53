/*
 * Volley error callback for the update check: sends code 404 to the activity's messageHandler,
 * which hides the loading row and shows a toast on the handler's thread.
 */
package com.velvolin.evlib.ui.settings;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * error listener of the version check request.
 */
class VersionErrorListener implements Response.ErrorListener {
	final MySettingMain settingsActivity;

	VersionErrorListener(MySettingMain mySettingMain) {
		settingsActivity = mySettingMain;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Message message = new Message();
		message.what = 404;
		settingsActivity.messageHandler.sendMessage(message);
	}
}
