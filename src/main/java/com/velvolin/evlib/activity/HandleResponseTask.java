/*
 * Handles the response to a request whose parameters carry a password, on the UI thread after
 * PostResponseListener posts it to loginButton. It reads status and message from the JSON, hides
 * the loading indicator and toasts the message. On status "000000" it also saves the submitted
 * password and switches Login to the PIN-setting view. Malformed JSON hides loading and shows the
 * toast helper's code-1000 form.
 */
package com.velvolin.evlib.activity;

import java.util.Map;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.RequestParam;

class HandleResponseTask implements Runnable{
    final PostResponseListener callback;
    private final JSONObject response;
    private final Map params;

    HandleResponseTask(PostResponseListener callback,JSONObject response,Map params){
        this.callback = callback;
        this.response = response;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            String status = response.getString(RequestParam.STATUS.getValue());
            String msg = response.getString(RequestParam.MSG.getValue());
            if ("000000".equals(status)) {
                callback.login.hideLoading();
                ToastHelper.getInstance().show(callback.login.loginButton.getContext(), 0,
                        msg, 3000);

                // The password is read back from the request parameters, not the response, so
                // params must hold a String under the PASSWORD key; a missing key passes null.
                ConfigPrefs.putString("password",
                        (String) params.get(RequestParam.PASSWORD.getValue()));
                callback.login.loginView2.setVisibility(View.GONE);
                callback.login.passwordView.setVisibility(View.GONE);
                callback.login.setPasswordView.setVisibility(View.GONE);
                // Only setPinView is left visible, moving the user to the PIN step.
                callback.login.setPinView.setVisibility(View.VISIBLE);
            } else {
                callback.login.hideLoading();
                ToastHelper.getInstance().show(callback.login.loginButton.getContext(), 0, msg,
                        3000);
            }
        } catch (JSONException e) {
            callback.login.hideLoading();
            ToastHelper.getInstance().show(callback.login.getApplicationContext(), 1000);
            e.printStackTrace();
        }
    }
}
