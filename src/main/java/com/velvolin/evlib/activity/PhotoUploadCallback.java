/*
 * Upload callback for MyAuthenticationUpload that posts each result to contentView, so
 * UploadFailureTask or UploadSuccessTask runs on the UI thread with the message.
 */
package com.velvolin.evlib.activity;

class PhotoUploadCallback implements com.velvolin.evlib.util.PhotoUploader.UploadCallback {

    final MyAuthenticationUpload activity;

    PhotoUploadCallback( final MyAuthenticationUpload activity ) {
        this.activity = activity;
    }

    @Override
    public void onFailure( String msg ) {
        activity.contentView.post( new UploadFailureTask( this, msg ) );
    }

    @Override
    public void onSuccess( String msg ) {
        activity.contentView.post( new UploadSuccessTask( this, msg ) );
    }
}
