/*
 * Re-enables the view that sent a verify request. VerifyResponseListener posts it to that view
 * when a reply arrives.
 */
package com.velvolin.evlib.ui.smsverify;

import android.view.View;

class VerifyEnableRunnable implements Runnable {
	final VerifyResponseListener owner;
	private final View view;
	VerifyEnableRunnable(VerifyResponseListener owner,View v) {
		this.owner = owner;
		this.view=v;
	}

	@Override 
	public void run() {
		view.setEnabled(true);
	}
}
