package com.velvolin.evlib.activity;

class TokenExpiredRunnable implements Runnable {
	final OrderResponseListener2 parent;
	TokenExpiredRunnable(OrderResponseListener2 t){
		parent = t;
	}
	@Override
	public void run() {
		parent.activity.dismissProgressDialog();
		parent.activity.goToLogin();		
	}
	
}
