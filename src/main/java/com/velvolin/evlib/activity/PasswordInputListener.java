/*
 * Stores confirmPasswordValid on Login and enables passwordConfirmButton only when it and
 * newPasswordValid are both true, mirroring ConfirmEnableListener.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.BooleanCallback;

class PasswordInputListener implements BooleanCallback {
	final Login login;

	PasswordInputListener(Login login) {
		this.login = login;
	}

	@Override
	public void onResult(boolean value) {
		login.confirmPasswordValid = value;
		if (value && login.newPasswordValid) {
			login.passwordConfirmButton.setEnabled(true);
		} else {
			login.passwordConfirmButton.setEnabled(false);
		}
	}
}
