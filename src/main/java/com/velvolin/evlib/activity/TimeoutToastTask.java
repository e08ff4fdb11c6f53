/*
 * Runs on the UI thread for TimeoutErrorListener: hides Login's loading indicator, then shows the
 * toast helper's code-1000 form with the application context.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.ToastHelper;

class TimeoutToastTask implements Runnable{
    final TimeoutErrorListener callback;

    TimeoutToastTask(TimeoutErrorListener callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.login.hideLoading();
        ToastHelper.getInstance().show(callback.login.getApplicationContext(),1000);
    }
}
