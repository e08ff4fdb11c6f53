package com.velvolin.evlib.activity;

/**
 * Returns true for every request it is given.
 */
class UploadRequestFilter implements com.a.a.p.a_2 {

    final MyAuthenticationUpload activity;

    UploadRequestFilter( final MyAuthenticationUpload activity ) {
        this.activity = activity;
    }

    @Override
    public boolean a( com.a.a.n request ) {
        return true;
    }
}
