/*
 * Interprets the update check's JSON reply by its status field. "000000" posts the server message
 * and clears isNeedUpdate; "111111" stores isNeedUpdate and the download URL and asks for the
 * update dialog; other statuses go to messageHandler as code 103, and parse failures as 404.
 */
package com.velvolin.evlib.ui.settings;

import android.os.Message;

import com.android.volley.Response;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class VersionResponseListener implements Response.Listener<JSONObject> {
	final MySettingMain settingsActivity;

	VersionResponseListener(MySettingMain mySettingMain) {
		settingsActivity = mySettingMain;
	}

	@Override
	public void onResponse(JSONObject response) {
		parseVersionResponse(response);
	}

	/**
	 * parse the verson response.
	 * @param response
	 */
	public void parseVersionResponse(JSONObject response) {
		
		try {
			String status = response.getString(RequestParam.STATUS.getValue());
			// Both keys are read with getString, so a reply missing either one throws and is
			// reported as code 404, whatever its status.
			String msg = response.getString(RequestParam.MSG.getValue());
			if(status.equals("000000")) {
				settingsActivity.versionText.post(new ShowVersionMessageTask(this, msg));
				ConfigPrefs.putBoolean("isNeedUpdate", false);
			}else if (status.equals("111111")) {
				JSONObject jsonData = response.getJSONObject(RequestParam.DATA.getValue());
				String newUrl = jsonData.getString("sysDownload");
				// The flag and URL are saved before renewalCoerce and renewalMsg are read, so when
				// those keys are missing the URL stays stored, no dialog appears and code 404 is
				// sent.
				ConfigPrefs.putBoolean("isNeedUpdate", true);
				ConfigPrefs.putString("updateApkUrl", newUrl);
				
				String renewalCoerce = jsonData.getString("renewalCoerce");
				String renewalMsg = jsonData.getString("renewalMsg");
				settingsActivity.showUpdateDialog(renewalMsg, renewalCoerce);
			} else {
				Message message = new Message();
				message.what = 103;
				message.obj = msg;
				settingsActivity.messageHandler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 404;
			settingsActivity.messageHandler.sendMessage(message);
		} 
	}
}
