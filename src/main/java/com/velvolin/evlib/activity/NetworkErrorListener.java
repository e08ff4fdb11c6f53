package com.velvolin.evlib.activity;

import android.os.Message;

class NetworkErrorListener implements com.a.a.q.a_2 {
	final Login login;

	NetworkErrorListener(Login login) {
		this.login = login;
	}

	@Override
	public void a(com.a.a.v error) {
		Message m = new Message();
		m.what = 404;
		login.handler.sendMessage(m);
	}
}
