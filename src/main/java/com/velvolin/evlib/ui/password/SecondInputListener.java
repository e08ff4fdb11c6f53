/*
 * Mirrors FirstInputListener for the confirmation field: stores its validity flag and enables the
 * next button only while both the password and confirmation flags are true.
 */
package com.velvolin.evlib.ui.password;

import com.velvolin.evlib.ui.BooleanCallback;

class SecondInputListener implements BooleanCallback {
    final PasswordStepTwoFragment fragment;

    SecondInputListener(PasswordStepTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean b) {
        fragment.confirmValid = b;
        if (fragment.passwordValid && fragment.confirmValid) {
            fragment.nextView.setEnabled(true);
        } else {
            fragment.nextView.setEnabled(false);
        }
    }
}
