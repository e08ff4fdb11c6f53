/*
 * Enables step one's next button only while the trimmed code text passes
 * ValidationUtil.isFourDigits. onTextChanged and afterTextChanged both run the check on the
 * field's current text rather than on their arguments, so the button follows the text as it stands
 * after each edit. Leading and trailing spaces are trimmed before the check.
 */
package com.velvolin.evlib.ui.pin;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvolin.evlib.util.ValidationUtil;

class PinTextWatcher implements TextWatcher {
    final PinStepOneFragment owner;

    PinTextWatcher(PinStepOneFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (ValidationUtil.isFourDigits(owner.verifyView.codeInput.getText().toString().trim())) {
            owner.nextButton.setEnabled(true);
        } else {
            owner.nextButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (ValidationUtil.isFourDigits(owner.verifyView.codeInput.getText().toString().trim())) {
            owner.nextButton.setEnabled(true);
        } else {
            owner.nextButton.setEnabled(false);
        }
    }

}
