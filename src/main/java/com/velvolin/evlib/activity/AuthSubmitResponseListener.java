/*
 * Volley success callback for the authentication submit; it keeps the request parameters and the
 * view to re-enable, and hands them with the JSON reply to AuthSubmitResultTask on the UI thread.
 */
package com.velvolin.evlib.activity;

import android.view.View;

import java.util.Map;

import org.json.JSONObject;

class AuthSubmitResponseListener implements com.android.volley.Response.Listener<JSONObject> {

    final MyAuthentication activity;

    /**
     * Raw Map of the submitted parameters, passed on so the result task can log them.
     */
    private final Map        params;

    private final View       view;

    AuthSubmitResponseListener( final MyAuthentication activity, final Map params, final View view ) {
        this.activity = activity;
        this.params = params;
        this.view = view;
    }

    @Override
    public void onResponse( JSONObject response ) {
        this.handleResponse( (JSONObject) response );
    }

    public void handleResponse( final JSONObject json ) {
        activity.runOnUiThread( new AuthSubmitResultTask( this, json, params, view ) );
    }

}
