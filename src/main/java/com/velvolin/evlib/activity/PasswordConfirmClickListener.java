/*
 * On click, compares the two new-password fields after trimming; if equal, calls changePassword
 * for the current username with the trimmed second entry, otherwise toasts the not-same message
 * string with duration 5000.
 */
package com.velvolin.evlib.activity;

import android.view.View;

import com.velvolin.evlib.R;
import com.velvolin.evlib.ui.ToastHelper;

class PasswordConfirmClickListener implements View.OnClickListener {
	final Login login;

	PasswordConfirmClickListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		if (login.setPasswordInput.getText().trim()
				.equals(login.setPasswordAgainInput.getText().trim())) {
			login.changePassword(login.username, login.setPasswordAgainInput
					.getText().trim());
		} else {
			ToastHelper
					.getInstance()
					.show(v.getContext(),
							1,
							login.getResources().getString(
									R.string.input_password_twice_but_not_same_msg),
							5000);
		}
	}
}
