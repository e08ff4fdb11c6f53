/*
 * Volley request filter whose apply returns true, so any request in the queue matches it.
 */
package com.velvolin.evlib.activity;

class UploadRequestPredicate implements com.android.volley.RequestQueue.RequestFilter {

    final MyAuthenticationUpload activity;

    UploadRequestPredicate( final MyAuthenticationUpload activity ) {
        this.activity = activity;
    }

    @Override
    public boolean apply( com.android.volley.Request<?> request ) {
        return true;
    }
}
