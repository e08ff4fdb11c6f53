/*
 * Volley error callback for submitting authentication data; it passes the view to re-enable to
 * AuthSubmitErrorTask, which runs on the activity's UI thread.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class AuthSubmitErrorListener implements com.android.volley.Response.ErrorListener {

    final MyAuthentication activity;

    private final View     view;

    AuthSubmitErrorListener( final MyAuthentication activity, final View view ) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onErrorResponse( com.android.volley.VolleyError error ) {
        activity.runOnUiThread( new AuthSubmitErrorTask( this, view ) );
    }

}
