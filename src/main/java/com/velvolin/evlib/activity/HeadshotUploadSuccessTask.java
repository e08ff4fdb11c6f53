/*
 * Runnable for a successful headshot upload in UploadResultCallback: it closes loading, records
 * the upload in the data cache, then toasts the given message.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.ToastHelper;

class HeadshotUploadSuccessTask implements Runnable {
    final UploadResultCallback parent;
    private final String message;

    HeadshotUploadSuccessTask(UploadResultCallback parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        parent.outer.dismissLoading();
        // Stores headshotuploadflag as 1; this task is posted from onSuccess.
        parent.outer.dataCache.saveInt("headshotuploadflag", 1);
        // The toast call is the same as in the failure task; only the stored flag differs.
        ToastHelper.getInstance().showToast(
                parent.outer.headshotView.getContext(),
                0,
                message,
                0);
    }
}
