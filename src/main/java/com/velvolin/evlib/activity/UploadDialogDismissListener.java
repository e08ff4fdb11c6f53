/*
 * Click listener that dismisses the AlertDialog it was given; dismiss closes the dialog without
 * firing its cancel listener, unlike cancel.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.view.View;

class UploadDialogDismissListener implements View.OnClickListener {

    final MyAuthenticationUpload activity;
    private final AlertDialog dialog;

    UploadDialogDismissListener( final MyAuthenticationUpload activity, final AlertDialog alertDialog ) {
        this.activity = activity;

        dialog = alertDialog;
    }

    @Override
    public void onClick( View v ) {
        dialog.dismiss();
    }
}
