package com.velvolin.evlib.ui.settings;

import com.android.volley.Response;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * logout response listener.
 */
class LogoutResponseListener implements Response.Listener<JSONObject> {
	final MySettingMain settingsActivity;

	LogoutResponseListener(MySettingMain mySettingMain) {
		settingsActivity = mySettingMain;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleLogoutResponse(response);
	}

	/**
	 * handle the logout response.
	 * @param response
	 */
	public void handleLogoutResponse(JSONObject response) {
		
		try {
			String status = response.getString(RequestParam.STATUS.getValue());
			String msg = response.getString(RequestParam.MSG.getValue());
			//if success return and get back to login.
			if(status.equals("000000")) {
				settingsActivity.versionText.post(new LoginRedirectTask(this));
			} else {
				//logout failed.
				settingsActivity.versionText.post(new LoginMessageTask(this, msg));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			//response can't be parsed.
			settingsActivity.versionText.post(new LogoutFailureTask(this));
		} finally {
			//dimiss loading dialog..
			settingsActivity.versionText.post(new DismissLoadingTask(this));
		}
		
	}
}
