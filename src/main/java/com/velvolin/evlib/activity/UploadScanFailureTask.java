/*
 * Runs on the UI thread after an upload reported through UploadScanCallback fails: it clears the
 * activity flag, hides loading and shows the message.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.ToastHelper;

class UploadScanFailureTask implements Runnable {

    final UploadScanCallback callback;

    private final String msg;

    UploadScanFailureTask( final UploadScanCallback uploadScanCallback, final String msg ) {
        callback = uploadScanCallback;
        this.msg = msg;
    }

    @Override
    public void run() {
        callback.activity.setFlag( false );
        callback.activity.dismissLoading();
        ToastHelper.getInstance().show( callback.activity.contentView.getContext(), 0, msg, 0 );
    }
}
