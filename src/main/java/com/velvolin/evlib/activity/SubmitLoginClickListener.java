/*
 * Begins a login from the password view: updates username, disables loginSubmitButton with its
 * in-progress label, then calls doLogin; LoginHandler later restores the button.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class SubmitLoginClickListener implements View.OnClickListener {
	final Login login;

	SubmitLoginClickListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		login.username = login.passwordPhoneInput.getText();
		login.loginSubmitButton.setEnabled(false);
		login.loginSubmitButton.setText("登录中...");
		login.hideLoading();
		login.doLogin(login.username, login.passwordSmsInput.getText(), "0",
				login.loginSubmitButton, "", "");
	}
}
