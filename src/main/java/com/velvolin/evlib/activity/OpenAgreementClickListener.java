/*
 * Opens the Protocol activity from Login on each click; Login stays on the back stack since it is
 * not finished.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.view.View;

class OpenAgreementClickListener implements View.OnClickListener {
	final Login login;

	OpenAgreementClickListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(login, Protocol.class);
		login.startActivity(intent);
	}
}
