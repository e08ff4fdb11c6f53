/*
 * Checks the number on each text change with ValidationUtil.isMobileNumber and passes the result
 * to the field's validityListener. The before and after callbacks do nothing.
 */
package com.velvolin.evlib.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvolin.evlib.util.ValidationUtil;

class PhoneNumberWatcher implements TextWatcher {
    final InputPhoneNumber inputPhoneNumber;

    PhoneNumberWatcher(InputPhoneNumber phoneNumber) {
        inputPhoneNumber = phoneNumber;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (inputPhoneNumber.validityListener != null) {
            // The number is read back through getText, trimmed, not from s, so surrounding spaces
            // do not count against it.
            inputPhoneNumber.validityListener.onResult(ValidationUtil.isMobileNumber(inputPhoneNumber.getText()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
