/*
 * Volley success callback for the authentication request; handleResponse forwards the JSON body to
 * AuthResultTask on the activity's UI thread, where it is parsed.
 */
package com.velvolin.evlib.activity;

import org.json.JSONObject;

class AuthResponseListener implements com.android.volley.Response.Listener<JSONObject> {

    final MyAuthentication activity;

    AuthResponseListener( final MyAuthentication activity ) {
        this.activity = activity;
    }

    @Override
    public void onResponse( JSONObject response ) {
        this.handleResponse( (JSONObject) response );
    }

    public void handleResponse( final JSONObject json ) {
        activity.runOnUiThread( new AuthResultTask( this, json ) );
    }

}
