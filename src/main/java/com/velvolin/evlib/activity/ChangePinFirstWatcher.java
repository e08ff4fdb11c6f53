package com.velvolin.evlib.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvolin.evlib.util.ValidationUtil;

class ChangePinFirstWatcher implements TextWatcher {
	final ChangePIN owner;

	ChangePinFirstWatcher(ChangePIN owner) {
		this.owner = owner;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		boolean valid = ValidationUtil.isValidPassword(owner.oldPinInput.getText()
				.toString().trim());
		if (valid) {
			owner.oldPinTouched = true;
			if (owner.oldPinTouched && owner.newPinTouched && owner.confirmPinTouched)
				owner.okButton.setEnabled(true);
		}
	}
	public void beforeTextChanged(CharSequence s, int start, int count,
	        int after) {
		
	}
	public void afterTextChanged(Editable s) {
		
	}
}
