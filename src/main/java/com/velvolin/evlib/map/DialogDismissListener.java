/*
 * Click listener that cancels the given AlertDialog; the fragment reference is kept but not read
 * during the click.
 */
package com.velvolin.evlib.map;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final UseCarFragment outer;
    private final AlertDialog dialog;

    DialogDismissListener(UseCarFragment fragment, AlertDialog dialog) {
        this.outer = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
