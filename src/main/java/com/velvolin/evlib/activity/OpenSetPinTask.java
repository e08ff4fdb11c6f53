/*
 * Posted by LoginResponseListener when the login data has an empty pin: hides loading, starts
 * SetPin with the username and token id as extras under the USERNAME and TOKENID keys, then
 * finishes Login so back does not return to it.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;

import com.velvolin.evlib.util.RequestParam;

class OpenSetPinTask implements Runnable{
    final LoginResponseListener callback;
    private final String username;
    private final String tokenid;

    OpenSetPinTask(LoginResponseListener callback,String username, String tokenid){
        this.callback = callback;
        this.username = username;
        this.tokenid = tokenid;
    }

    @Override
    public void run() {
        callback.login.hideLoading();
        Intent setPinIntent = new Intent(callback.login, SetPin.class);
        setPinIntent.putExtra(RequestParam.USERNAME.getValue(), username);
        setPinIntent.putExtra(RequestParam.TOKENID.getValue(), tokenid);
        callback.login.startActivity(setPinIntent);
        callback.login.finish();
    }
}
