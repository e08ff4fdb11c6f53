/*
 * Gets a code from SmsReceiver and posts it through the get-code button to fill the input field.
 */
package com.velvolin.evlib.ui.smsverify;

class SmsCodeForwarder implements SmsVerfiyUI.SmsCodeListener {
		final SmsVerfiyUI ui;

		SmsCodeForwarder(SmsVerfiyUI ui) {
			this.ui = ui;
		}

		@Override
		public void onSmsCode(String smsCode) {
			ui.getCodeButton.post(new SmsCodeSetTextRunnable(this, smsCode));
		}

	}
