/*
 * Click listener that cancels the AlertDialog handed to it; cancel, unlike dismiss, also fires any
 * cancel listener registered on that dialog.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.view.View;

class AuthDialogCancelListener implements View.OnClickListener {

    final MyAuthentication activity;
    private final AlertDialog dialog;

    AuthDialogCancelListener( final MyAuthentication activity, final AlertDialog alertDialog ) {
        this.activity = activity;

        this.dialog = alertDialog;
    }

    @Override
    public void onClick( View v ) {
        dialog.cancel();
    }
}
