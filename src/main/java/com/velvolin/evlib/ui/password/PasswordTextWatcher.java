/*
 * Watches the SMS code field of step one and enables the next button only while its trimmed text
 * passes ValidationUtil.isFourDigits. onTextChanged and afterTextChanged run the same check. Both
 * read the field itself rather than the callback arguments, so the button follows the field's
 * current content after every edit.
 */
package com.velvolin.evlib.ui.password;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvolin.evlib.util.ValidationUtil;

class PasswordTextWatcher implements TextWatcher {
    final PasswordStepOneFragment fragment;

    PasswordTextWatcher(PasswordStepOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (ValidationUtil.isFourDigits(fragment.smsVerifyView.codeInput.getText().toString().trim())) {
            fragment.nextView.setEnabled(true);
        } else {
            fragment.nextView.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (ValidationUtil.isFourDigits(fragment.smsVerifyView.codeInput.getText().toString().trim())) {
            fragment.nextView.setEnabled(true);
        } else {
            fragment.nextView.setEnabled(false);
        }
    }
}
