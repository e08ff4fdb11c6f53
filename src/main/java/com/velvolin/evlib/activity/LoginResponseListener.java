/*
 * Handles the login response from Volley and turns each status into a Message for LoginHandler, or
 * in one case a posted OpenSetPinTask. Its first step posts EnableViewTask so the triggering view
 * is usable again whatever the outcome. On status "210001" it stores token, user id and username
 * in ConfigPrefs, keeps tokenId and authStatus on Login, and routes on the nested status and pin
 * field. Any JSONException, including a missing key, becomes message 404.
 */
package com.velvolin.evlib.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

class LoginResponseListener implements com.android.volley.Response.Listener<JSONObject> {
	final Login login;
	private final View view;
	private final String username;
	/**
	 * Passed through as the obj of message 108 and parsed as an int into arg1 of message 105, so
	 * for status "200002" it must hold digits.
	 */
	private final String extra;

	LoginResponseListener(Login login, View view, String username, String extra) {
		this.login = login;
		this.view = view;
		this.username = username;
		this.extra = extra;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			if (view != null) {
                view.post(new EnableViewTask(this,view));
			}
            String status = response.getString(RequestParam.STATUS.getValue());
            String msg = response.getString(RequestParam.MSG.getValue());
            if (status.equals("210001")) {
                JSONObject responseData = response.getJSONObject(RequestParam.DATA.getValue());
                String tokenId = responseData.getString("tokenid");
                String userId = responseData.getString("userid");
                login.tokenId = tokenId;
                String prevUserName = ConfigPrefs.getString("username");
                // A login under a different username than the stored one wipes all saved prefs
                // before the new values are written; an empty stored name skips the wipe.
                if (!TextUtils.isEmpty(prevUserName) && !username.equals(prevUserName)) {
                    ConfigPrefs.clear();
                }
                ConfigPrefs.putString("tokenid", login.tokenId);
                ConfigPrefs.putString("username", username);
                String authStatus = responseData.getString(RequestParam.STATUS.getValue());
                login.authStatus = authStatus;
                ConfigPrefs.putString("userid", userId);
                // Nested status "200000" sends 108 so LoginHandler shows setPasswordView;
                // otherwise an empty pin field opens SetPin and a present pin sends 101.
                if ("200000".equals(responseData.getString(RequestParam.STATUS.getValue()))) {
                    Message m = new Message();
                    m.what = 108;
                    m.obj = extra;
                    login.handler.sendMessage(m);
                } else {
                    String pin = responseData.getString("pin");
                    // 判断是否设置过Pin码
                    if (TextUtils.isEmpty(pin)) {
                        // OpenSetPinTask starts a new activity and finishes Login, so it is posted
                        // to run on the UI thread.
                        login.loginButton.post(new OpenSetPinTask(this,username,tokenId));
                    } else {
                        // 已经有Pin码的
                        ConfigPrefs.putString("tokenid", tokenId);
                        ConfigPrefs.putString("authenticationStatus", authStatus);
                        Message m = new Message();
                        m.what = 101;
                        m.obj = msg;
                        login.handler.sendMessage(m);
                    }
                }
            } else if (status.equals("200002")) {
                Message m = new Message();
                m.what = 105;
                m.obj = msg;
                // With extra "1", arg1 is 1 and LoginHandler shows setPasswordView; with "0" it
                // only toasts msg.
                m.arg1 = Integer.valueOf(extra);
                "1".equals(extra);
                login.handler.sendMessage(m);
            } else if (status.equals("200000")) {
                Message m = new Message();
                m.what = 108;
                m.obj = extra;
                JSONObject responseData = response.getJSONObject(RequestParam.DATA.getValue());
                String tokenId = responseData.getString("tokenid");
                String userId = responseData.getString("userid");
                login.tokenId = tokenId;
                ConfigPrefs.putString("userid", userId);
                ConfigPrefs.putString("tokenid", tokenId);
                login.handler.sendMessage(m);
            } else if ("200098".equals(status)) {
                Message m = new Message();
                m.what = 200098;
                m.obj = msg;
                login.handler.sendMessage(m);
            } else {
                Message m = new Message();
                m.what = 102;
                m.obj = msg;
                login.handler.sendMessage(m);
            }
		} catch (JSONException e) {
			e.printStackTrace();
			Message m = new Message();
			m.what = 404;
			login.handler.sendMessage(m);
		}
	}
}
