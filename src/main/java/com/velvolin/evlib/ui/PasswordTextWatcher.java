/*
 * Feeds characters typed into GridPasswordView's hidden input into its passwordChars slots and
 * keeps the input at one character.
 */
package com.velvolin.evlib.ui;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
	final GridPasswordView passwordView;

	PasswordTextWatcher(GridPasswordView view) {
		passwordView = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(s != null) {
			String value = s.toString();
			if (value.length() == 1) {
				passwordView.passwordChars[0] = value;
				passwordView.notifyTextChanged();
			} else if (value.length() == 2) {
				String input = value.substring(1);
				for (int i = 0; i < passwordView.passwordChars.length; i++) {
					if (passwordView.passwordChars[i] == null) {
						passwordView.passwordChars[i] = input;
						passwordView.textViews[i].setText(input);
						passwordView.notifyTextChanged();
						break;
					}
				}
				passwordView.inputView.removeTextChangedListener(this);
				passwordView.inputView.setText(passwordView.passwordChars[0]);
				passwordView.inputView.setSelection(1);
				passwordView.inputView.addTextChangedListener(this);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
