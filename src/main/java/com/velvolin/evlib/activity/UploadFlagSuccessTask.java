/*
 * Handles a successful upload on the UI thread for the key held by UploadFlagCallback.
 */
package com.velvolin.evlib.activity;

import android.app.Activity;

import com.velvolin.evlib.ui.ToastHelper;

class UploadFlagSuccessTask implements Runnable {

    final UploadFlagCallback callback;

    private final String flag;

    private final String msg;

    UploadFlagSuccessTask( final UploadFlagCallback uploadFlagCallback, final String flag, final String msg ) {
        callback = uploadFlagCallback;
        this.flag = flag;
        this.msg = msg;
    }

    @Override
    public void run() {
        // Image storage is initialized before the key is saved as 1 through userDao.
        callback.activity.initImageStore();

        callback.activity.userDao.saveInt( flag, 1 );

        callback.activity.setFlag( true );
        // RESULT_OK is what the launching activity receives for this screen once it finishes.
        callback.activity.setResult( Activity.RESULT_OK );

        callback.activity.dismissLoading();

        ToastHelper.getInstance().show( callback.activity.contentView.getContext(), 0, msg, 0 );
    }
}
