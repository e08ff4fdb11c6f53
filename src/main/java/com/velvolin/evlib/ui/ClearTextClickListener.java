/*
 * Empties the password field of the given InputPassword on click by setting its text to the empty
 * string.
 */
package com.velvolin.evlib.ui;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final InputPassword inputPassword;

    ClearTextClickListener(InputPassword password) {
        inputPassword = password;
    }

    @Override
    public void onClick(View view) {
        inputPassword.passwordInput.setText("");
    }
}
