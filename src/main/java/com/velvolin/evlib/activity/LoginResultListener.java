/*
 * Handles a login result response delivered by Volley. Status "000000" persists tokenId,
 * authStatus and username from Login, calls initData and posts LoginSuccessTask; "200004" hides
 * loading and drops the stored tokenid; any other status hides loading and toasts msg. Malformed
 * JSON sends message 404 to LoginHandler.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.RequestParam;

class LoginResultListener implements com.android.volley.Response.Listener<JSONObject> {
	final Login login;
	private final String username;

	LoginResultListener(Login login, String username) {
		this.login = login;
		this.username = username;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
            String status = response.getString(RequestParam.STATUS
					.getValue());
            String msg = response
					.getString(RequestParam.MSG.getValue());
            if (status.equals("000000")) {
                // tokenId and authStatus must already be set on Login, as LoginResponseListener
                // does on status "210001", otherwise whatever Login currently holds is saved.
                ConfigPrefs.putString("tokenid", login.tokenId);
                ConfigPrefs.putString("authenticationStatus", login.authStatus);
                ConfigPrefs.putString("username", username);
                login.initData(username, false);
                login.loginButton.post(new LoginSuccessTask(this,msg,username));
			} else if (status.equals("200004")) {
                login.loginButton.post(new HideLoadingOnTokenExpiredTask(this));
                ConfigPrefs.remove("tokenid");
			} else {
                login.loginButton.post(new HideLoadingOnFailTask(this));
                ToastHelper.getInstance().show(
                        login.loginButton.getContext(), 0, msg,
                        3000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Message m = new Message();
			m.what = 404;
			login.handler.sendMessage(m);
		}
	}
}
