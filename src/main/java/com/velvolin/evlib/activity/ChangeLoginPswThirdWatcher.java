/*
 * Validates the confirmation field on each edit and enables the next button only when all three
 * ChangeLoginPsw watchers report valid fields; the flags are shared on the owner, and any of them
 * can switch the button off.
 */
package com.velvolin.evlib.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvolin.evlib.util.ValidationUtil;

class ChangeLoginPswThirdWatcher implements TextWatcher {
	final ChangeLoginPsw owner;
	
	ChangeLoginPswThirdWatcher(ChangeLoginPsw owner) {
		this.owner = owner;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The check is on the trimmed text, like the other two watchers.
		boolean valid = ValidationUtil.isValidPassword(owner.confirmPswInput.getText()
				.toString().trim());
		owner.confirmPswTouched = valid;
		owner.nextButton.setEnabled(owner.oldPswTouched && owner.newPswTouched && owner.confirmPswTouched);
	}
	public void beforeTextChanged(CharSequence s, int start, int count,
	        int after) {
		
	}
	public void afterTextChanged(Editable s) {
		
	}
}
