/*
 * Marks a successful upload on the UI thread: it sets the flag, sets RESULT_OK, hides loading,
 * initializes image storage and toasts the message.
 */
package com.velvolin.evlib.activity;

import android.app.Activity;

import com.velvolin.evlib.ui.ToastHelper;

class UploadScanSuccessTask implements Runnable {

    final UploadScanCallback callback;

    private final String msg;

    UploadScanSuccessTask( final UploadScanCallback uploadScanCallback, final String msg ) {
        callback = uploadScanCallback;
        this.msg = msg;
    }

    @Override
    public void run() {
        callback.activity.setFlag( true );
        callback.activity.setResult( Activity.RESULT_OK );
        callback.activity.dismissLoading();

        callback.activity.initImageStore();

        ToastHelper.getInstance().show( callback.activity.contentView.getContext(), 0, msg, 0 );

        // Unlike UploadFlagSuccessTask, the key here is fixed and saved last, after the toast.
        callback.activity.userDao.saveInt( "idcardscuploadflag", 1 );
    }
}
