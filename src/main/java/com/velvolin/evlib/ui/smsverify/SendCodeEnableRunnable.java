/*
 * Re-enables the view that started a send-code request. SendCodeResponseListener posts it to that
 * view when a response arrives.
 */
package com.velvolin.evlib.ui.smsverify;

import android.view.View;

class SendCodeEnableRunnable implements Runnable {
	final SendCodeResponseListener owner;
	private final View view;

	SendCodeEnableRunnable(SendCodeResponseListener owner, View v) {
		this.owner = owner;
		this.view = v;
	}

	@Override
	public void run() {
		view.setEnabled(true);
	}
}
