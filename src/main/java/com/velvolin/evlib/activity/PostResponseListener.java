package com.velvolin.evlib.activity;

import java.util.Map;

import org.json.JSONObject;

class PostResponseListener implements com.a.a.q.b_2<JSONObject> {
	final Login login;
	private final Map params;

	PostResponseListener(Login login, Map params) {
		this.login = login;
		this.params = params;
	}

	@Override
	public void a(JSONObject response) {
        login.loginButton.post(new HandleResponseTask(this,response,params));
	}
}
