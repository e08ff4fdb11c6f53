/*
 * Upload callback whose outcomes are posted to contentView, so UploadScanFailureTask or
 * UploadScanSuccessTask runs on the UI thread with the message.
 */
package com.velvolin.evlib.activity;

class UploadScanCallback implements com.velvolin.evlib.util.PhotoUploader.UploadCallback {

    final MyAuthenticationUpload activity;

    UploadScanCallback( final MyAuthenticationUpload activity ) {
        this.activity = activity;
    }

    @Override
    public void onFailure( String msg ) {
        activity.contentView.post( new UploadScanFailureTask( this, msg ) );
    }

    @Override
    public void onSuccess( String msg ) {
        activity.contentView.post( new UploadScanSuccessTask( this, msg ) );
    }
}
