/*
 * Hides Login's loading indicator on the UI thread when LoginResultListener receives status
 * "200004"; the listener then removes the stored tokenid.
 */
package com.velvolin.evlib.activity;

class HideLoadingOnTokenExpiredTask implements Runnable{

    final LoginResultListener callback;

    HideLoadingOnTokenExpiredTask(LoginResultListener callback){
        this.callback = callback;
    }

    @Override
    public void run() {
       callback.login.hideLoading();
    }
}
