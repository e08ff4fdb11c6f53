package com.velvolin.evlib.activity;

/**
 * On a request error, hands off to AuthErrorTask on the UI thread.
 */
class AuthErrorListener implements com.a.a.q.a_2 {

    final MyAuthentication activity;

    AuthErrorListener( final MyAuthentication activity ) {
        this.activity = activity;
    }

    @Override
    public void a( com.a.a.v error ) {
        activity.runOnUiThread( new AuthErrorTask( this ) );
    }

}
