/*
 * Handles the step dialog's action button: it picks the callback method from the button's current
 * label and then cancels the dialog, even when no callback is set.
 */
package com.velvolin.evlib.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

class NextStepClickListener implements View.OnClickListener {
    private final StepHintDialog.StepDialogCallback callback;
    private final TextView next;
    private final AlertDialog dialog;

    NextStepClickListener(StepHintDialog.StepDialogCallback callback, TextView next, AlertDialog dialog) {
        this.callback = callback;
        this.next = next;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            // The auth label is set by StepHintDialog and StepOneClickListener. Any other label,
            // such as the recharge text from StepTwoClickListener, goes to onRechargeClick.
            if (next.getText().toString().equals("去认证")) {
                callback.onAuthClick(view);
            } else {
                callback.onRechargeClick(view);
            }
        }
        dialog.cancel();
    }
}
