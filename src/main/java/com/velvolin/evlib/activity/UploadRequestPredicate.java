package com.velvolin.evlib.activity;

/**
 * Returns true for every request it is given.
 */
class UploadRequestPredicate implements com.a.a.p.a_2 {

    final MyAuthenticationUpload activity;

    UploadRequestPredicate( final MyAuthenticationUpload activity ) {
        this.activity = activity;
    }

    @Override
    public boolean a( com.a.a.n request ) {
        return true;
    }
}
