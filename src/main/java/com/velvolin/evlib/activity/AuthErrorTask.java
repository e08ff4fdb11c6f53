/*
 * Runs on the UI thread after an authentication request fails: it hides the activity's progress
 * indicator, then calls ToastHelper with the argument 1000.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.ToastHelper;

class AuthErrorTask implements Runnable {

    final AuthErrorListener listener;

    AuthErrorTask( final AuthErrorListener authErrorListener ) {
        listener = authErrorListener;
    }

    @Override
    public void run() {
        listener.activity.dismissProgress();
        ToastHelper.getInstance().show( listener.activity.getApplicationContext(), 1000 );
    }
}
