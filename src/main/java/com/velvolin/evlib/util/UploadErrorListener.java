/*
 * Sends any Volley error on a photo upload to the uploader's failure callback with the fixed
 * message given at construction, ignoring the error details; nothing happens when no callback is
 * set.
 */
package com.velvolin.evlib.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 照片上传请求出错的处理
 */
class UploadErrorListener implements Response.ErrorListener {

    final PhotoUploader outer;
    private final String message;

    UploadErrorListener(PhotoUploader outer, String message){
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(outer.callback != null){
            outer.callback.onFailure(message);
        }
    }
}
