package com.velvolin.evlib.activity;

import android.os.Message;

class ScanOrderErrorListener implements com.a.a.q.a_2 {
	final ScanOrder activity;
	ScanOrderErrorListener(ScanOrder t){
		activity = t;
	}
	@Override
	public void a(com.a.a.v error) {
		Message message = new Message();
		message.what = 404;
		activity.handler.sendMessage(message);		
	}
	
}
