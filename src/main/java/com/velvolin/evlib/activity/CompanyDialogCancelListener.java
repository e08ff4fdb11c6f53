/*
 * Click listener that cancels the AlertDialog given at construction, letting a view inside the
 * dialog close it through cancel instead of dismiss.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.view.View;

class CompanyDialogCancelListener implements View.OnClickListener {

    final MyCompany activity;
    private final AlertDialog dialog;

    CompanyDialogCancelListener( final MyCompany activity, final AlertDialog alertDialog ) {
        this.activity = activity;
        dialog = alertDialog;
    }

    @Override
    public void onClick( View v ) {
        dialog.cancel();
    }
}
