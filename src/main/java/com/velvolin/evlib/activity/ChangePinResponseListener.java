/*
 * Parses the PIN-change reply by its status and msg fields and posts 101 or 102 with the message
 * to responseHandler, or removes the token and sends the user to login on 200004. A malformed
 * reply becomes 404.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

import com.android.volley.Response;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePinResponseListener implements Response.Listener<JSONObject> {
	final ChangePIN owner;
	
	ChangePinResponseListener(ChangePIN owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			String status = response.getString(RequestParam.STATUS.getValue());
			String msg = response.getString(RequestParam.MSG.getValue());
			
			// Unlike the login-password listener, this branch stores nothing locally; it only
			// forwards the message.
			if (status.equals("000000")) {
				Message m = new Message();
				m.what = 101;
				m.obj = msg;
				owner.responseHandler.sendMessage(m);
			} else if (status.equals("200004")) {	// 需要重新登录
				ConfigPrefs.remove("tokenid");
				owner.redirectToLogin();
			} else {
				Message m = new Message();
				m.what = 102;
				m.obj = msg;
				owner.responseHandler.sendMessage(m);
			}
		} catch (JSONException e) {
			// Both a missing status and a missing msg end here, so the user sees a network error
			// instead of the server's text.
			e.printStackTrace();
			Message m = new Message();
			m.what = 404;
			owner.responseHandler.sendMessage(m);
		}
	}
}
