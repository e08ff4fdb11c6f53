package com.velvolin.evlib.activity;

class ScanOrderRefreshRunnable implements Runnable {
	final OrderResponseListener2 parent;
	ScanOrderRefreshRunnable(OrderResponseListener2 t){
		parent = t;
	}
	@Override
	public void run() {
		parent.activity.dismissProgressDialog();
	}
	
}
