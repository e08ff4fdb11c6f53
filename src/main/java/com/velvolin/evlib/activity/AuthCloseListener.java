/*
 * Click listener that finishes the MyAuthentication activity it holds, closing that screen
 * whichever view was clicked.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class AuthCloseListener implements View.OnClickListener {

    final MyAuthentication activity;

    AuthCloseListener( final MyAuthentication activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.finish();
    }
}
