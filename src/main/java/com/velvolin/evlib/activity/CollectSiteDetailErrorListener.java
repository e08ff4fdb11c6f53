package com.velvolin.evlib.activity;

import android.os.Message;

import com.a.a.q;
import com.a.a.v;

class CollectSiteDetailErrorListener implements q.a_2 {
	final CollectSiteDetail owner;
	
	CollectSiteDetailErrorListener(CollectSiteDetail owner) {
		this.owner = owner;
	}

	@Override
	public void a(v error) {
		Message m = new Message();
		m.what = 404;
		owner.handler.sendMessage(m);
	}
}
