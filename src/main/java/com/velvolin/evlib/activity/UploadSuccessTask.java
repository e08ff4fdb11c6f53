/*
 * Completes a successful PhotoUploadCallback upload on the UI thread: it sets the flag, sets
 * RESULT_OK, hides loading and initializes image storage.
 */
package com.velvolin.evlib.activity;

import android.app.Activity;

import com.velvolin.evlib.ui.ToastHelper;

class UploadSuccessTask implements Runnable {

    final PhotoUploadCallback callback;

    private final String msg;

    UploadSuccessTask( final PhotoUploadCallback uploadCallback, final String msg ) {
        callback = uploadCallback;
        this.msg = msg;
    }

    @Override
    public void run() {
        callback.activity.setFlag( true );
        callback.activity.setResult( Activity.RESULT_OK );
        callback.activity.dismissLoading();

        callback.activity.initImageStore();

        // Stores 1 under the fixed key idcardzzuploadflag before the toast is shown.
        callback.activity.userDao.saveInt( "idcardzzuploadflag", 1 );
        ToastHelper.getInstance().show( callback.activity.contentView.getContext(), 0, msg, 0 );
    }
}
