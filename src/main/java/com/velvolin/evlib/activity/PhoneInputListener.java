/*
 * Reacts to each phone validity result: copies the phone text into the SMS view, lastPhone and
 * username, then enables loginButton only when the phone is valid and the agreement flag is set.
 */
package com.velvolin.evlib.activity;

import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.velvolin.evlib.ui.BooleanCallback;
import com.velvolin.evlib.ui.smsverify.SmsCodeManager;

class PhoneInputListener implements BooleanCallback {
	final Login login;

	PhoneInputListener(Login login) {
		this.login = login;
	}

	@Override
	public void onResult(boolean value) {
		login.phoneValid = value;
		login.smsVerifyView.setPhoneAndBizId(login.phoneInput.getText(),
				SmsCodeManager.typeRegister);
		login.lastPhone = login.phoneInput.getText();
		login.username = login.phoneInput.getText();
		if (value && login.agreementChecked) {
			login.loginButton.setEnabled(true);
		} else {
			login.loginButton.setEnabled(false);
			// An invalid entry of at least 11 characters shakes the field with a 20-pixel
			// horizontal translate over 7 cycles in 1000 ms; shorter invalid entries only disable
			// the button.
			if (!value && login.phoneInput.getText().length() >= 11) {
				TranslateAnimation trans = new TranslateAnimation(0, 20, 0, 0);
				trans.setDuration(1000);
				trans.setInterpolator(new CycleInterpolator(7));
				login.phoneInput.inputView.startAnimation(trans);
			}
		}
	}
}
