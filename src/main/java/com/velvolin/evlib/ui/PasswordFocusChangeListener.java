/*
 * Keeps exactly one of InputPassword's three tips visible as the password field gains or loses
 * focus.
 */
package com.velvolin.evlib.ui;

import android.text.TextUtils;
import android.view.View;

import com.velvolin.evlib.util.ValidationUtil;

class PasswordFocusChangeListener implements View.OnFocusChangeListener {
    final InputPassword inputPassword;

    PasswordFocusChangeListener(InputPassword password) {
        inputPassword = password;
    }

    @Override
    public void onFocusChange(View view, boolean hasfocus) {
        // Gaining focus always shows the input tip, whatever the text is; PasswordInputWatcher
        // shows the same tip after each edit.
        if (hasfocus) {
            inputPassword.normalTip.setVisibility(View.GONE);
            inputPassword.inputTip.setVisibility(View.VISIBLE);
            inputPassword.errorTip.setVisibility(View.GONE);
        } else {
            // On focus loss, trimmed text that passes ValidationUtil, or is empty, brings back the
            // normal tip. Anything else shows the error tip, for example a non-empty value the
            // validator rejects.
            if (ValidationUtil.isValidPassword(inputPassword.passwordInput.getText().toString().trim())) {
                inputPassword.normalTip.setVisibility(View.VISIBLE);
                inputPassword.inputTip.setVisibility(View.GONE);
                inputPassword.errorTip.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(inputPassword.passwordInput.getText().toString().trim())) {
                inputPassword.normalTip.setVisibility(View.VISIBLE);
                inputPassword.inputTip.setVisibility(View.GONE);
                inputPassword.errorTip.setVisibility(View.GONE);
            } else {
                inputPassword.normalTip.setVisibility(View.GONE);
                inputPassword.inputTip.setVisibility(View.GONE);
                inputPassword.errorTip.setVisibility(View.VISIBLE);
            }
        }
    }
}
