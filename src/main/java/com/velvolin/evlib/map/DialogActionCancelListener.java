/*
 * Click listener for a dialog button that cancels the AlertDialog passed at construction; the
 * fragment reference is stored but not read by the click.
 */
package com.velvolin.evlib.map;

import android.app.AlertDialog;
import android.view.View;

class DialogActionCancelListener implements View.OnClickListener {
    final UseCarFragment outer;
    private final AlertDialog dialog;

    DialogActionCancelListener(UseCarFragment fragment, AlertDialog dialog) {
        this.outer = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
