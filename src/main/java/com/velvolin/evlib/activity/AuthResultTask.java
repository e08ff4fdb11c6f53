/*
 * Parses the authentication reply on the UI thread and, when the status string is 210003, passes
 * the decoded data object to MyAuthentication.deliverAuthInfo.
 */
package com.velvolin.evlib.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.RequestParam;

class AuthResultTask implements Runnable {

    final AuthResponseListener listener;

    private final JSONObject json;

    AuthResultTask( final AuthResponseListener authResponseListener, final JSONObject json ) {
        listener = authResponseListener;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            String status = json.getString( RequestParam.STATUS.getValue() );
            // Reading msg here means a reply without that key throws JSONException and takes the
            // catch path below.
            json.getString( RequestParam.MSG.getValue() );

            if ( "210003".equals( status ) ) {
                // The data field is read as a string and parsed again, so it must hold JSON object
                // text, otherwise JSONException is thrown.
                JSONObject data = new JSONObject( json.getString( RequestParam.DATA.getValue() ) );
                listener.activity.dismissProgress();
                MyAuthentication.deliverAuthInfo( listener.activity, data );
            } else {
                listener.activity.dismissProgress();
            }
        } catch ( JSONException e ) {
            // Any parse failure hides the progress indicator and shows the 1000 toast.
            listener.activity.dismissProgress();
            ToastHelper.getInstance().show( listener.activity.getApplicationContext(), 1000 );
            e.printStackTrace();
        }
    }
}
