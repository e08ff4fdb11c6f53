/*
 * Confirm-button listener for the retry dialog. With a non-null token it passes the stored code to
 * the retry callback and cancels the dialog. A null token sends the user to login instead.
 */
package com.velvolin.evlib.map;

import android.app.AlertDialog;
import android.view.View;

class DialogConfirmListener implements View.OnClickListener {
    final UseCarFragment outer;
    private final String target;
    private final UseCarFragment.RetryCallback callback;
    private final int resultCode;
    private final AlertDialog dialog;

    DialogConfirmListener(UseCarFragment fragment, String actionToken, UseCarFragment.RetryCallback retryCallback, int code, AlertDialog dialog) {
        this.outer = fragment;
        this.target = actionToken;
        this.callback = retryCallback;
        this.resultCode = code;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (target != null) {
            // A null callback skips the retry, but the dialog is still closed.
            if (callback != null) {
                callback.onRetry(resultCode);
            }
            dialog.cancel();
        } else {
            outer.goToLogin();
        }
    }
}
