/*
 * Runnable for a failed headshot upload in UploadResultCallback: it closes the loading indicator
 * and toasts the given message using the headshot view's context.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.ToastHelper;

class HeadshotUploadFailureTask implements Runnable {
    final UploadResultCallback parent;
    private final String message;

    HeadshotUploadFailureTask(UploadResultCallback parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        // Closes loading, then shows the message with duration 0; no flag is stored.
        parent.outer.dismissLoading();
        ToastHelper.getInstance().showToast(
                parent.outer.headshotView.getContext(),
                0,
                message,
                0);
    }
}
