/*
 * Checks the confirm-PIN field on each edit with the password rule; the ok button is enabled only
 * while all three ChangePin watchers have set their shared flags true.
 */
package com.velvolin.evlib.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvolin.evlib.util.ValidationUtil;

class ChangePinThirdWatcher implements TextWatcher {
	final ChangePIN owner;
	
	ChangePinThirdWatcher(ChangePIN owner) {
		this.owner = owner;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The text is trimmed before validation, as in the other two watchers.
		boolean valid = ValidationUtil.isValidPassword(owner.confirmPinInput.getText()
				.toString().trim());
		owner.confirmPinTouched = valid;
		owner.okButton.setEnabled(owner.oldPinTouched && owner.newPinTouched && owner.confirmPinTouched);
	}
	public void beforeTextChanged(CharSequence s, int start, int count,
	        int after) {
		
	}
	public void afterTextChanged(Editable s) {
		
	}
}
