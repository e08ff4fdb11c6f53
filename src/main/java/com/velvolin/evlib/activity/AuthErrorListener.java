/*
 * Volley error callback for the authentication request; it ignores the error details and hands the
 * handling to AuthErrorTask on the activity's UI thread.
 */
package com.velvolin.evlib.activity;

class AuthErrorListener implements com.android.volley.Response.ErrorListener {

    final MyAuthentication activity;

    AuthErrorListener( final MyAuthentication activity ) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse( com.android.volley.VolleyError error ) {
        activity.runOnUiThread( new AuthErrorTask( this ) );
    }

}
