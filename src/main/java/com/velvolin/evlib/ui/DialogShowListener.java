/*
 * Forwards the dialog's show event to the optional StepDialogCallback. StepHintDialog registers it
 * before calling show(), so the callback sees the first showing.
 */
package com.velvolin.evlib.ui;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {
    private final StepHintDialog.StepDialogCallback callback;

    DialogShowListener(StepHintDialog.StepDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        if (callback != null) {
            callback.onDialogShow(dialogInterface);
        }
    }
}
