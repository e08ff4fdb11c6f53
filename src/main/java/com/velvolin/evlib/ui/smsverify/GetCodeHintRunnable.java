/*
 * Sets the get-code button back to its first hint. SmsResultForwarder posts it after a successful
 * verification.
 */
package com.velvolin.evlib.ui.smsverify;

import com.velvolin.evlib.R;

class GetCodeHintRunnable implements Runnable {
	final SmsResultForwarder owner;

	GetCodeHintRunnable(SmsResultForwarder owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.ui.getCodeButton.setText(R.string.getverify_code_hint);
	}
	
}
