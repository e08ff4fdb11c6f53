/*
 * Watches InputPassword's field: on each edit it toggles the clear button, reports validity to the
 * optional listener, and switches the tips back to the input tip.
 */
package com.velvolin.evlib.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velvolin.evlib.util.ValidationUtil;

class PasswordInputWatcher implements TextWatcher {
    final InputPassword inputPassword;

    PasswordInputWatcher(InputPassword password) {
        inputPassword = password;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The trimmed length is used, so text made only of spaces hides the clear button.
        if (inputPassword.passwordInput.getText().toString().trim().length() > 0) {
            inputPassword.clearButton.setVisibility(View.VISIBLE);
        } else {
            inputPassword.clearButton.setVisibility(View.GONE);
        }

        // The listener hears every change, not just transitions, so it receives false again after
        // each edit while the text stays invalid.
        if (ValidationUtil.isValidPassword(inputPassword.passwordInput.getText().toString().trim())) {
            if (inputPassword.validityListener != null) {
                inputPassword.validityListener.onResult(true);
            }
        } else {
            if (inputPassword.validityListener != null) {
                inputPassword.validityListener.onResult(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        inputPassword.normalTip.setVisibility(View.GONE);
        inputPassword.inputTip.setVisibility(View.VISIBLE);
        inputPassword.errorTip.setVisibility(View.GONE);
    }
}
