package com.velvolin.evlib.activity;

import android.os.Message;
import android.view.View;

class LoginErrorListener implements com.a.a.q.a_2 {
	final Login login;
	private final View view;

	LoginErrorListener(Login login, View view) {
		this.login = login;
		this.view = view;
	}

	@Override
	public void a(com.a.a.v error) {
		if (view != null) {
            view.post(new EnableViewOnErrorTask(this,view));
		}
		Message m = new Message();
		m.what = 404;
		login.handler.sendMessage(m);
	}
}
