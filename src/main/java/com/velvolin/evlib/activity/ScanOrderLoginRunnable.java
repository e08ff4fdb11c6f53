/*
 * Runnable that shows the scan-order confirm dialog with the given payload and the activity's
 * loginMessage when it runs.
 */
package com.velvolin.evlib.activity;

class ScanOrderLoginRunnable implements Runnable {
	final ScanOrderPreBookResponseListener parent;
	private final String payload;
	ScanOrderLoginRunnable(ScanOrderPreBookResponseListener t, String s){
		parent = t;
		payload = s;
	}
	@Override
	public void run() {
		parent.activity.showConfirmDialog(payload, parent.activity.loginMessage);		
	}

}
