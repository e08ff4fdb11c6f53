/*
 * Submits the PIN typed into pinInput for Login's current username through setPin on each click.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final Login login;

	LoginClickListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		login.setPin(login.username, login.pinInput.getText());
	}
}
