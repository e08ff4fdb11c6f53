/*
 * Hides the scan-order progress dialog when run; ScanOrderResponseListener posts it when no hint
 * dialog is needed.
 */
package com.velvolin.evlib.activity;

class ScanOrderRefreshTask implements Runnable {
	final ScanOrderResponseListener parent;
	ScanOrderRefreshTask(ScanOrderResponseListener t){
		parent = t;
	}
	@Override
	public void run() {
		parent.activity.dismissProgressDialog();
	}
	
}
