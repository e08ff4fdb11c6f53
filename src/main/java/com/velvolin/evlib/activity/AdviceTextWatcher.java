/*
 * Keeps a feedback form's submit button and remaining-character counter in step with its text
 * field on every edit; only onTextChanged does any work.
 */
package com.velvolin.evlib.activity;

import android.text.Editable;
import android.text.TextWatcher;

class AdviceTextWatcher implements TextWatcher {
	final Advice owner;

	AdviceTextWatcher(Advice owner) {
		this.owner = owner;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The button check uses the untrimmed length, so typing only spaces enables it while the
		// counter, built from the trimmed text, still shows 150.
		if (owner.contentEdit.length() > 0)
			owner.submitButton.setEnabled(true);
		else
			owner.submitButton.setEnabled(false);
		
		// The counter is 150 minus the trimmed length, so "hi  " shows 148; it reads the field
		// itself rather than s.
		owner.numberText.setText((150 - owner.contentEdit.getText().toString().trim().length()) + "");
	}
	public void beforeTextChanged(CharSequence s, int start, int count,
	        int after) {
		
	}
	public void afterTextChanged(Editable s) {
		
	}
}
