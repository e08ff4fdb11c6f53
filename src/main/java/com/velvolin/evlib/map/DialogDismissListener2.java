package com.velvolin.evlib.map;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button: closes the dialog without any message operation.
 */
class DialogDismissListener2 implements View.OnClickListener {
    final MessageFragment owner;
    private final AlertDialog dialog;

    DialogDismissListener2(MessageFragment fragment, AlertDialog alertDialog) {
        owner = fragment;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
