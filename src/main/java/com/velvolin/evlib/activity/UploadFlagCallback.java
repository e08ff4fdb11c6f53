/*
 * Upload callback tied to a preference key; on success the key goes to UploadFlagSuccessTask,
 * which stores 1 under it, and each result is posted to contentView for the UI thread.
 */
package com.velvolin.evlib.activity;

class UploadFlagCallback implements com.velvolin.evlib.util.PhotoUploader.UploadCallback {

    final MyAuthenticationUpload activity;

    private final String flag;

    UploadFlagCallback( final MyAuthenticationUpload activity, final String flag ) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onFailure( String msg ) {
        activity.contentView.post( new UploadFlagFailureTask( this, msg ) );
    }

    @Override
    public void onSuccess( String msg ) {
        activity.contentView.post( new UploadFlagSuccessTask( this, flag, msg ) );
    }
}
