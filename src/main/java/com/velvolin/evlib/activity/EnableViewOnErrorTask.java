/*
 * Re-enables a view when run; LoginErrorListener posts it to that same view so the change happens
 * on the UI thread.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class EnableViewOnErrorTask implements Runnable{

    final LoginErrorListener callback;
    private final View view;

    EnableViewOnErrorTask(LoginErrorListener callback, View view){
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
