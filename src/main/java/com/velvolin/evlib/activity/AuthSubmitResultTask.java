/*
 * Handles the authentication submit reply on the UI thread: status 000000 shows the server message
 * and finishes the activity, while any other status shows the message and re-enables the view.
 */
package com.velvolin.evlib.activity;

import android.view.View;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.RequestParam;

class AuthSubmitResultTask implements Runnable {

    final AuthSubmitResponseListener listener;

    private final JSONObject json;

    private final Map        params;

    private final View       view;

    AuthSubmitResultTask( final AuthSubmitResponseListener authSubmitResponseListener, final JSONObject json,
            final Map params, final View view ) {
        listener = authSubmitResponseListener;
        this.json = json;
        this.params = params;
        this.view = view;
    }

    @Override
    public void run() {
        // Progress is hidden before parsing, so every outcome below, including a parse failure,
        // leaves it dismissed.
        listener.activity.dismissProgress();

        try {
            String status = json.getString( RequestParam.STATUS.getValue() );
            String msg = json.getString( RequestParam.MSG.getValue() );

            // Logging happens only after both status and msg were read, so a reply missing either
            // key skips it.
            RequestParam.logParams( "MyAuthentication: ", params );

            if ( "000000".equals( status ) ) {
                ToastHelper.getInstance().show( listener.activity.getApplicationContext(), 1, msg, 3000 );
                // The view is not re-enabled on this path because the screen is closing.
                listener.activity.finish();
            } else {
                ToastHelper.getInstance().show( listener.activity.getApplicationContext(), 0, msg, 3000 );

                if ( view != null ) {
                    view.setEnabled( true );
                }
            }
        } catch ( JSONException e ) {
            // A malformed reply re-enables the view so the user can submit again, then shows the
            // 1000 toast.
            if ( view != null ) {
                view.setEnabled( true );
            }
            ToastHelper.getInstance().show( listener.activity.getApplicationContext(), 1000 );
            e.printStackTrace();
        }
    }
}
