/*
 * Handles the step dialog's close control: it notifies the optional StepDialogCallback first and
 * then cancels the dialog, so the callback runs while the dialog is still showing.
 */
package com.velvolin.evlib.ui;

import android.app.AlertDialog;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    private final StepHintDialog.StepDialogCallback callback;
    private final AlertDialog dialog;

    CloseClickListener(StepHintDialog.StepDialogCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onCloseClick(view);
        }
        dialog.cancel();
    }
}
