/*
 * Runs on the UI thread after a "000000" login result: toasts the server message, writes username
 * and Login's tokenId to ConfigPrefs again, then finishes Login. LoginResultListener already saved
 * the same values before posting this.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;

class LoginSuccessTask implements Runnable{

    final LoginResultListener callback;
    private final String username;
    private final String msg;

    LoginSuccessTask(LoginResultListener callback,String msg,String username){
        this.callback = callback;
        this.msg = msg;
        this.username = username;
    }

    @Override
    public void run() {
        ToastHelper.getInstance().show(
                callback.login.loginButton.getContext(), 0, msg,
                3000);
        ConfigPrefs.putString("username", username);
        ConfigPrefs.putString("tokenid", callback.login.tokenId);
        callback.login.finish();
    }
}
