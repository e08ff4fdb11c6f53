/*
 * Maps any Volley error to message 404 on Login's handler, which hides loading, restores both
 * login buttons and shows a toast.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

class NetworkErrorListener implements com.android.volley.Response.ErrorListener {
	final Login login;

	NetworkErrorListener(Login login) {
		this.login = login;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		Message m = new Message();
		m.what = 404;
		login.handler.sendMessage(m);
	}
}
