/*
 * Runnable that first hides the scan-order progress dialog and then calls goToLogin on the
 * activity.
 */
package com.velvolin.evlib.activity;

class TokenExpiredRunnable implements Runnable {
	final ScanOrderPreBookResponseListener parent;
	TokenExpiredRunnable(ScanOrderPreBookResponseListener t){
		parent = t;
	}
	@Override
	public void run() {
		parent.activity.dismissProgressDialog();
		parent.activity.goToLogin();		
	}
	
}
