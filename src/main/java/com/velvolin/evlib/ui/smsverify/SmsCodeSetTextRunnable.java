/*
 * Writes a received SMS code into the code input. It runs on the UI thread after SmsCodeForwarder
 * posts it.
 */
package com.velvolin.evlib.ui.smsverify;

class SmsCodeSetTextRunnable implements Runnable {
	final SmsCodeForwarder owner;
	private final String text;

	SmsCodeSetTextRunnable(SmsCodeForwarder owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void run() {
		owner.ui.codeInput
				.setText(text);
	}
}
