/*
 * Enables step two's next button while the password input reports a valid value and disables it
 * otherwise, through the BooleanCallback it implements.
 */
package com.velvolin.evlib.ui.pin;

import com.velvolin.evlib.ui.BooleanCallback;

class PasswordInputVerifyListener implements BooleanCallback {
    final PinStepTwoFragment owner;

    PasswordInputVerifyListener(PinStepTwoFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onResult(boolean isValid) {
        if (isValid) {
            owner.nextButton.setEnabled(true);
        } else {
            owner.nextButton.setEnabled(false);
        }

    }

}
