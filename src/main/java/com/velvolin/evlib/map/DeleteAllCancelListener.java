/*
 * Cancel handler for a confirmation dialog owned by MessageFragment; the fragment reference is
 * stored but never read.
 */
package com.velvolin.evlib.map;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button: closes the dialog without any message operation.
 */
class DeleteAllCancelListener implements View.OnClickListener {
    final MessageFragment owner;
    private final AlertDialog dialog;

    DeleteAllCancelListener(MessageFragment fragment, AlertDialog alertDialog) {
        owner = fragment;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // Uses cancel rather than dismiss, so any cancel listener attached to the dialog also
        // runs.
        dialog.cancel();
    }
}
