/*
 * Flips InputPassword's password field between masked and visible text on click, and keeps the
 * toggle's checked state in step by setting it by hand.
 */
package com.velvolin.evlib.ui;

import android.text.InputType;
import android.view.View;

class PasswordVisibilityToggleListener implements View.OnClickListener {
    final InputPassword inputPassword;

    PasswordVisibilityToggleListener(InputPassword password) {
        inputPassword = password;
    }

    @Override
    public void onClick(View view) {
        // A checked toggle means the text is currently visible, so this click masks it and
        // unchecks the toggle.
        if (inputPassword.showPasswordToggle.isChecked()) {
            inputPassword.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            inputPassword.showPasswordToggle.setChecked(false);
        } else {
            inputPassword.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            inputPassword.showPasswordToggle.setChecked(true);
        }
        // Places the caret after the last character once the input type has changed.
        inputPassword.passwordInput.setSelection(inputPassword.passwordInput.getText().length());
    }
}
