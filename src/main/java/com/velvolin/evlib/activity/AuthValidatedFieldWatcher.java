/*
 * Watches the phone field. nextEnabled follows ValidationUtil.isMobileNumber on the trimmed text,
 * and the next button is enabled only while that flag and the other four flags all hold.
 */
package com.velvolin.evlib.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvolin.evlib.util.ValidationUtil;

class AuthValidatedFieldWatcher implements TextWatcher {

	AuthValidatedFieldWatcher(Authentication Authentication) {
		outer = Authentication;
	}

	final Authentication outer;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 监听手机号码框
		boolean mobile = ValidationUtil.isMobileNumber(outer.phoneEdit
				.getText().toString().trim());
		// A number that fails the check disables the button at once, whatever the other fields
		// hold. A valid number still needs all the other flags.
		if (mobile) {
			outer.nextEnabled = true;
			if (outer.hasJaf && outer.hasSfz && outer.hasJaz
					&& outer.nextEnabled && outer.hasJzz) {
				outer.nextButton.setEnabled(true);
			} else {
				outer.nextButton.setEnabled(false);
			}
		} else {
			outer.nextEnabled = false;
			outer.nextButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
