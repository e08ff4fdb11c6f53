/*
 * Sets the get-code button to the retry hint. SmsResultForwarder posts it after a code was sent
 * successfully.
 */
package com.velvolin.evlib.ui.smsverify;

import com.velvolin.evlib.R;

class RetryTextRunnable implements Runnable {
	final SmsResultForwarder owner;

	RetryTextRunnable(SmsResultForwarder owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.ui.getCodeButton.setText(R.string.retry_getverify_code_hint);
	}
	
}
