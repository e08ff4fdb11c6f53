/*
 * Checks each password change from the PIN grid with ValidationUtil.isSixDigits and passes the
 * result on.
 */
package com.velvolin.evlib.ui;

import com.velvolin.evlib.util.ValidationUtil;

class PinChangedListener implements GridPasswordView.OnPasswordChangedListener {
    final InputPinNumber inputPinNumber;

    PinChangedListener(InputPinNumber pinNumber) {
        inputPinNumber = pinNumber;
    }

    @Override
    public void onTextChanged(String pin) {
        // Until a listener is set, changes are not reported.
        if (inputPinNumber.validityListener != null) {
            inputPinNumber.validityListener.onResult(ValidationUtil.isSixDigits(pin));
        }
    }
}
