/*
 * Stores the code validity flag on Login and enables loginSubmitButton only when both codeValid
 * and phoneValid hold; either false disables it.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.BooleanCallback;

class ButtonEnableListener implements BooleanCallback {
	final Login login;

	ButtonEnableListener(Login login) {
		this.login = login;
	}

	@Override
	public void onResult(boolean value) {
		login.codeValid = value;
		if (value && login.phoneValid) {
			login.loginSubmitButton.setEnabled(true);
		} else {
			login.loginSubmitButton.setEnabled(false);
		}
	}
}
