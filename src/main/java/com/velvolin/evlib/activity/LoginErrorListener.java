/*
 * On any Volley error, posts re-enabling of the given view, if any, and sends message 404 so
 * LoginHandler resets the login buttons and toasts.
 */
package com.velvolin.evlib.activity;

import android.os.Message;
import android.view.View;

class LoginErrorListener implements com.android.volley.Response.ErrorListener {
	final Login login;
	private final View view;

	LoginErrorListener(Login login, View view) {
		this.login = login;
		this.view = view;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		if (view != null) {
            view.post(new EnableViewOnErrorTask(this,view));
		}
		Message m = new Message();
		m.what = 404;
		login.handler.sendMessage(m);
	}
}
