/*
 * After a failed submit, re-enables the view if one was given, hides the progress indicator and
 * shows the 1000 toast, all on the UI thread.
 */
package com.velvolin.evlib.activity;

import android.view.View;

import com.velvolin.evlib.ui.ToastHelper;

class AuthSubmitErrorTask implements Runnable {

    final AuthSubmitErrorListener listener;

    private final View            view;

    AuthSubmitErrorTask( final AuthSubmitErrorListener authSubmitErrorListener, final View view ) {
        listener = authSubmitErrorListener;
        this.view = view;
    }

    @Override
    public void run() {
        // The view may be null, in which case only the progress and toast steps run.
        if ( view != null ) {
            view.setEnabled( true );
        }
        listener.activity.dismissProgress();
        ToastHelper.getInstance().show( listener.activity.getApplicationContext(), 1000 );
    }
}
