/*
 * Runnable that only hides the scan-order progress dialog; the pre-book response listener it holds
 * is used only to reach the activity.
 */
package com.velvolin.evlib.activity;

class ScanOrderRefreshRunnable implements Runnable {
	final ScanOrderPreBookResponseListener parent;
	ScanOrderRefreshRunnable(ScanOrderPreBookResponseListener t){
		parent = t;
	}
	@Override
	public void run() {
		parent.activity.dismissProgressDialog();
	}
	
}
