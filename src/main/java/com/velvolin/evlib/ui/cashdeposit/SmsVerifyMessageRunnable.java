/*
 * Shows the message built by SmsVerifyResultCallback as a toast in the verify UI's context. It
 * uses the same type and duration arguments as the callback's direct toast.
 */
package com.velvolin.evlib.ui.cashdeposit;

import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.ui.smsverify.SmsVerfiyUI;

class SmsVerifyMessageRunnable implements Runnable {
	final SmsVerifyResultCallback callback;
	private final SmsVerfiyUI verifyUI;
	private final String message;

	SmsVerifyMessageRunnable(final SmsVerifyResultCallback callback,final SmsVerfiyUI verifyUI,final String message) {
		super();
		this.callback = callback;
		this.verifyUI = verifyUI;
		this.message = message;
	}

	@Override
	public void run() {
		ToastHelper.getInstance().show(verifyUI.getContext(), 0,message, 3000);
    }
}
