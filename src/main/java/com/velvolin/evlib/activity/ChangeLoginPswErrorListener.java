/*
 * Turns any failed Volley request from the login-password change screen into message 404 on that
 * screen's responseHandler, dropping the error details so every failure looks the same.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChangeLoginPswErrorListener implements Response.ErrorListener {
	final ChangeLoginPsw owner;
	
	ChangeLoginPswErrorListener(ChangeLoginPsw owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Message m = new Message();
		m.what = 404;
		owner.responseHandler.sendMessage(m);
	}
}
