/*
 * Runs on the UI thread when an upload with a flag key fails: it clears the activity flag, hides
 * loading and toasts the message, and stores no key.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.ToastHelper;

class UploadFlagFailureTask implements Runnable {

    final UploadFlagCallback callback;

    private final String msg;

    UploadFlagFailureTask( final UploadFlagCallback uploadFlagCallback, final String msg ) {
        callback = uploadFlagCallback;
        this.msg = msg;
    }

    @Override
    public void run() {
        callback.activity.setFlag( false );
        callback.activity.dismissLoading();
        ToastHelper.getInstance().show( callback.activity.contentView.getContext(), 0, msg, 0 );
    }
}
