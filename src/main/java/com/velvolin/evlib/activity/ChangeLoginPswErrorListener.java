package com.velvolin.evlib.activity;

import android.os.Message;

import com.a.a.q;
import com.a.a.v;

class ChangeLoginPswErrorListener implements q.a_2 {
	final ChangeLoginPsw owner;
	
	ChangeLoginPswErrorListener(ChangeLoginPsw owner) {
		this.owner = owner;
	}

	@Override
	public void a(v error) {
		Message m = new Message();
		m.what = 404;
		owner.responseHandler.sendMessage(m);
	}
}
