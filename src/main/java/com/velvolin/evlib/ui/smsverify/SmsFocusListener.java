/*
 * Swaps the input area's views when the code field gains or loses focus, hiding the error view
 * either way. On focus it shows the focus view and asks for the soft keyboard. On losing focus it
 * shows the single-line view and hides the keyboard.
 */
package com.velvolin.evlib.ui.smsverify;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SmsFocusListener implements View.OnFocusChangeListener {
	
	final SmsVerfiyUI ui;

	SmsFocusListener(SmsVerfiyUI ui) {
		this.ui = ui;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			ui.singleLineView.setVisibility(View.GONE);
			ui.focusView.setVisibility(View.VISIBLE);
			ui.errorView.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) ui.focusView.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may not show
			// it.
			imm.showSoftInput(ui.codeInput, InputMethodManager.SHOW_IMPLICIT);
		} else {
			ui.singleLineView.setVisibility(View.VISIBLE);
			ui.focusView.setVisibility(View.GONE);
			ui.errorView.setVisibility(View.GONE);
			InputMethodManager inputMgr = (InputMethodManager) ui.focusView.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses the input's window token. HIDE_NOT_ALWAYS leaves a keyboard open if it was
			// shown with SHOW_FORCED.
			inputMgr.hideSoftInputFromWindow(ui.codeInput
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
