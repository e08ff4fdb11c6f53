/*
 * Sets the get-code button to the retry hint. SmsResultForwarder posts it when sending a code
 * fails.
 */
package com.velvolin.evlib.ui.smsverify;

import com.velvolin.evlib.R;

class RetryHintRunnable implements Runnable {
	final SmsResultForwarder owner;

	RetryHintRunnable(SmsResultForwarder owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.ui.getCodeButton.setText(R.string.retry_getverify_code_hint);
	}
	
}
