/*
 * Receives PhotoUploader's headshot upload outcome and posts a success or failure task, carrying
 * the server message, to the UI thread through PersonalInfo's headshot view.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.util.PhotoUploader;

class UploadResultCallback implements PhotoUploader.UploadCallback {
    final PersonalInfo outer;

    UploadResultCallback(PersonalInfo outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(String msg) {
        outer.headshotView.post(new HeadshotUploadFailureTask(this, msg));

    }

    @Override
    public void onSuccess(String msg) {
        outer.headshotView.post(new HeadshotUploadSuccessTask(this, msg));
    }
}
