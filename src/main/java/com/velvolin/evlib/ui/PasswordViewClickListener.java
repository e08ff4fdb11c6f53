/*
 * Moves focus to the GridPasswordView's input on any click by calling focusInputView.
 */
package com.velvolin.evlib.ui;

import android.view.View;

class PasswordViewClickListener implements View.OnClickListener {
	final GridPasswordView passwordView;

	PasswordViewClickListener(GridPasswordView view) {
		passwordView = view;
	}

	@Override
	public void onClick(View v) {
		passwordView.focusInputView();
	}
}
