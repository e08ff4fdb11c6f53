/*
 * Re-enables the view that started a send-code request. SendCodeErrorListener posts it to that
 * view when the request fails.
 */
package com.velvolin.evlib.ui.smsverify;

import android.view.View;

class SendCodeErrorEnableRunnable implements Runnable {
	final SendCodeErrorListener owner;
	private final View view;

	SendCodeErrorEnableRunnable(SendCodeErrorListener owner, View v) {
		this.owner = owner;
		this.view = v;
	}

	@Override
	public void run() {
		view.setEnabled(true);
	}
}
