package com.velvolin.evlib.activity;

import android.view.View;

/**
 * Keeps the view that started the submit, so the error task can re-enable it.
 */
class AuthSubmitErrorListener implements com.a.a.q.a_2 {

    final MyAuthentication activity;

    private final View     view;

    AuthSubmitErrorListener( final MyAuthentication activity, final View view ) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void a( com.a.a.v error ) {
        activity.runOnUiThread( new AuthSubmitErrorTask( this, view ) );
    }

}
