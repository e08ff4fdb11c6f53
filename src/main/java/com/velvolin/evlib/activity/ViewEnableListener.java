/*
 * Enables setPinButton whenever the validity result is true and disables it when false.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.BooleanCallback;

class ViewEnableListener implements BooleanCallback {
	final Login login;

	ViewEnableListener(Login login) {
		this.login = login;
	}

	@Override
	public void onResult(boolean value) {
		login.setPinButton.setEnabled(value);
	}
}
