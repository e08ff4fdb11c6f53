/*
 * Mirrors the PIN input's validity onto step three's next button: true enables it and false
 * disables it.
 */
package com.velvolin.evlib.ui.pin;

import com.velvolin.evlib.ui.BooleanCallback;

class PinInputVerifyListener implements BooleanCallback {
    final PinStepThreeFragment owner;

    PinInputVerifyListener(PinStepThreeFragment fragment) {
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
