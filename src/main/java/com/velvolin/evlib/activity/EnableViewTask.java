/*
 * Re-enables the given view when run; LoginResponseListener posts it to that view as soon as any
 * response arrives.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class EnableViewTask implements Runnable{
    final LoginResponseListener callback;
    private final View view;

    EnableViewTask(LoginResponseListener callback,View view){
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
