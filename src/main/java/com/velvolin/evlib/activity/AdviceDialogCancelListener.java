/*
 * Click listener that cancels the given AlertDialog, so a view inside the dialog can close it with
 * cancel rather than dismiss.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.view.View;

class AdviceDialogCancelListener implements View.OnClickListener {

    final Advice advice;
    private final AlertDialog dialog;

    AdviceDialogCancelListener( final Advice advice, final AlertDialog alertDialog ) {
        this.advice = advice;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick( View v ) {
        dialog.cancel();
    }
}
