/*
 * Records whether the first password field passes its own check. It enables the next button only
 * while both this flag and the confirmation field's flag are true; SecondInputListener does the
 * same for the other field.
 */
package com.velvolin.evlib.ui.password;

import com.velvolin.evlib.ui.BooleanCallback;

class FirstInputListener implements BooleanCallback {
    final PasswordStepTwoFragment fragment;

    FirstInputListener(PasswordStepTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean b) {
        fragment.passwordValid = b;
        if (fragment.passwordValid && fragment.confirmValid) {
            fragment.nextView.setEnabled(true);
        } else {
            fragment.nextView.setEnabled(false);
        }
    }
}
