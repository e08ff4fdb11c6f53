/*
 * Hands each JSON response, with the request params, to HandleResponseTask posted on loginButton
 * so all view updates run on the UI thread.
 */
package com.velvolin.evlib.activity;

import java.util.Map;

import org.json.JSONObject;

class PostResponseListener implements com.android.volley.Response.Listener<JSONObject> {
	final Login login;
	private final Map params;

	PostResponseListener(Login login, Map params) {
		this.login = login;
		this.params = params;
	}

	@Override
	public void onResponse(JSONObject response) {
        login.loginButton.post(new HandleResponseTask(this,response,params));
	}
}
