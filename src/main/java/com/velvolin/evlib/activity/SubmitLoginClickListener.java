package com.velvolin.evlib.activity;

import android.view.View;

class SubmitLoginClickListener implements View.OnClickListener {
	final Login login;

	SubmitLoginClickListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		login.username = login.usernameInput.getText();
		login.loginSubmitButton.setEnabled(false);
		login.loginSubmitButton.setText("登录中...");
		login.hideLoading();
		login.login(login.username, login.codeInput.getText(), "0",
				login.loginSubmitButton, "", "");
	}
}
