/*
 * Chooses and toasts an SMS verify error message: for types 2 and 3 a String reason is shown as
 * is, otherwise a fixed default per type; any other type uses the initial default.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.ToastHelper;

class VerifyErrorToastTask implements Runnable {
	final SmsVerifyCallback listener;
	private final int type;
	private final Object reason;

	VerifyErrorToastTask(SmsVerifyCallback listener, int type, Object reason) {
		this.listener = listener;
		this.type = type;
		this.reason = reason;
	}

	@Override
	public void run() {
		String message = "验证码错误!";
		if (type == 3) {
			if (reason instanceof String) {
				message = (String) reason;
			} else {
				message = "验证码错误!";
			}
		} else if (type == 2) {
			if (reason instanceof String) {
				message = (String) reason;
			} else {
				message = "获取验证码错误!";
			}
		}
		ToastHelper.getInstance().show(
				listener.login.smsVerifyView.getContext(), 0, message, 3000);
	}
}
