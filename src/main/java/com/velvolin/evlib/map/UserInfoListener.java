/*
 * Volley success callback for requestUserInfo; handleResponse posts the JSON to rootView as a
 * UserInfoResponseTask, which parses it on the UI thread.
 */
package com.velvolin.evlib.map;

import org.json.JSONObject;

import com.android.volley.Response;

class UserInfoListener implements Response.Listener<JSONObject> {
	final MineFragment fragment;
	
	UserInfoListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}
	
	public void handleResponse(JSONObject response) {
		fragment.rootView.post(new UserInfoResponseTask(this, response));
	}
}
