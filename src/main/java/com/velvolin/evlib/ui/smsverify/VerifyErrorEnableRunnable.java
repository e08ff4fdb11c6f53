/*
 * Re-enables the view that sent a verify request. VerifyErrorListener posts it to that view when
 * the request fails.
 */
package com.velvolin.evlib.ui.smsverify;

import android.view.View;

class VerifyErrorEnableRunnable implements Runnable {
	final VerifyErrorListener owner;
	private final View view;
	VerifyErrorEnableRunnable(VerifyErrorListener owner,View v) {
		this.owner = owner;
		this.view=v;
	}

	@Override 
	public void run() {
		view.setEnabled(true);
	}
}
