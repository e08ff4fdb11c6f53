/*
 * Stores newPasswordValid on Login and enables passwordConfirmButton only when it and
 * confirmPasswordValid are both true; PasswordInputListener updates the other flag the same way.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.BooleanCallback;

class ConfirmEnableListener implements BooleanCallback {
	final Login login;

	ConfirmEnableListener(Login login) {
		this.login = login;
	}

	@Override
	public void onResult(boolean value) {
		login.newPasswordValid = value;
		if (value && login.confirmPasswordValid) {
			login.passwordConfirmButton.setEnabled(true);
		} else {
			login.passwordConfirmButton.setEnabled(false);
		}
	}
}
