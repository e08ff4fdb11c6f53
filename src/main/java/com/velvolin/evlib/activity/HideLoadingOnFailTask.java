/*
 * Hides Login's loading indicator on the UI thread when LoginResultListener gets a status other
 * than "000000" or "200004".
 */
package com.velvolin.evlib.activity;

class HideLoadingOnFailTask implements Runnable{
    final LoginResultListener callback;

    HideLoadingOnFailTask(LoginResultListener callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.login.hideLoading();
    }
}
