/*
 * Confirm-button handler for a dialog: on click it asks the owning fragment to run operation "2"
 * with no target message, then cancels the dialog.
 */
package com.velvolin.evlib.map;

import android.app.AlertDialog;
import android.view.View;

class DeleteAllConfirmListener implements View.OnClickListener {
    final MessageFragment owner;
    private final AlertDialog dialog;

    DeleteAllConfirmListener(MessageFragment fragment, AlertDialog alertDialog) {
        owner = fragment;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        owner.operateMessage(null, "2");
        dialog.cancel();
    }
}
