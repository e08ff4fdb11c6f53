/*
 * Turns results from the SMS verification widget into UI actions for step one. A successful
 * verification posts a task that advances the host to step two. A successful code request only
 * shows any non-empty text the server returned. Any error shows the response string when there is
 * one, or else a fixed fallback message chosen by the request type.
 */
package com.velvolin.evlib.ui.password;

import android.text.TextUtils;

import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.ui.smsverify.VerifyCallback;

class PasswordSmsListener implements VerifyCallback {
    final PasswordStepOneFragment fragment;

    PasswordSmsListener(PasswordStepOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVerifyResult(int type, int errorType, Object response) {
        // -1: no error; type 3: code verified, type 2: code requested
        if (errorType == -1) {
            // Successful results of any other type are ignored.
            if (type == 3) {
                fragment.smsVerifyView.post(new SmsVerifiedTask(this));
            } else if (type == 2 && response instanceof String) {
                String rs = (String) response;
                if (!TextUtils.isEmpty(rs)) {
                    ToastHelper.getInstance().show(fragment.smsVerifyView.getContext(), 0, rs, 3000);
                }
            }
        } else {
            String message;
            if (type == 3) {
                // A non-string response, null included, fails instanceof and falls back to the
                // fixed message.
                message = response instanceof String ? (String) response : "验证码错误!";
            } else if (type == 2) {
                message = response instanceof String ? (String) response : "获取验证码错误!";
            } else {
                message = "验证码错误!";
            }
            fragment.smsVerifyView.post(new ShowMessageTask(this, message));
        }
    }
}
