package com.velvolin.evlib.ui.settings;

import android.os.Message;

import com.a.a.Response;
import com.a.a.VolleyError;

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
