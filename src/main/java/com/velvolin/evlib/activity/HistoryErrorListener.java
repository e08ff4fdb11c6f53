package com.velvolin.evlib.activity;

import android.os.Message;

class HistoryErrorListener implements com.a.a.q.a_2 {
	
	final HistoryActivity activity;
	
	HistoryErrorListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.a.a.v error) {
		Message msgs = new Message();
		msgs.what = 404;
		activity.handler.sendMessage(msgs);
	}
}
