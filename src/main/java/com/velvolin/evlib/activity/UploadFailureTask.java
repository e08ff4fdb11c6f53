/*
 * Runs on the UI thread after a photo upload fails: it clears the activity flag, hides loading and
 * shows the server message through ToastHelper.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.ToastHelper;

class UploadFailureTask implements Runnable {

    final PhotoUploadCallback callback;

    private final String msg;

    UploadFailureTask( final PhotoUploadCallback uploadCallback, final String msg ) {
        callback = uploadCallback;
        this.msg = msg;
    }

    @Override
    public void run() {
        callback.activity.setFlag( false );
        callback.activity.dismissLoading();
        ToastHelper.getInstance().show( callback.activity.contentView.getContext(), 0, msg, 0 );
    }
}
