/*
 * Records the agreement result on Login's shared flag and enables loginButton only while both
 * agreementChecked and phoneValid are true.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.BooleanCallback;

class AgreementCheckListener implements BooleanCallback {
	final Login login;

	AgreementCheckListener(Login login) {
		this.login = login;
	}

	@Override
	public void onResult(boolean value) {
		login.agreementChecked = value;
		if (value && login.phoneValid) {
			login.loginButton.setEnabled(true);
		} else {
			login.loginButton.setEnabled(false);
		}
	}
}
