package com.velvolin.evlib.activity;

class ScanOrderLoginRunnable implements Runnable {
	final OrderResponseListener2 parent;
	private final String payload;
	ScanOrderLoginRunnable(OrderResponseListener2 t, String s){
		parent = t;
		payload = s;
	}
	@Override
	public void run() {
		parent.activity.showConfirmDialog(payload, parent.activity.loginMessage);		
	}

}
