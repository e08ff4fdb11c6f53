/*
 * Callback given the phone field's validity; it records it on Login, keeps the field text, enables
 * submit only when phone and code are both valid, and shakes the field for an invalid number.
 */
package com.velvolin.evlib.activity;

import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.velvolin.evlib.ui.BooleanCallback;

class LoginPhoneFocusListener implements BooleanCallback {

    final Login login;

    LoginPhoneFocusListener( final Login login ) {
        this.login = login;
    }

    @Override
    public void onResult( boolean valid ) {
        login.phoneValid = valid;

        login.phoneText = login.passwordPhoneInput.getText();

        if ( valid && login.codeValid ) {
            login.loginSubmitButton.setEnabled( true );
        } else {
            login.loginSubmitButton.setEnabled( false );
            // Only inputs of 11 or more characters are shaken, so a partly typed number is not
            // flagged.
            if ( !valid && login.passwordPhoneInput.getText().length() >= 11 ) {
                // shake the input to flag an invalid number
                TranslateAnimation translateAnimation = new TranslateAnimation( 0, 20, 0, 0 );
                translateAnimation.setDuration( 1000 );
                translateAnimation.setInterpolator( new CycleInterpolator( 7 ) );
                login.passwordPhoneInput.inputView.startAnimation( translateAnimation );
            }
        }
    }
}
