/*
 * Receives SMS verify results and posts the UI follow-up to Login's views. A resultCode of -1 with
 * operateType 3 posts only a no-op task; other types hide loading, with type 2 also toasting the
 * reason. Any other resultCode hides loading and posts VerifyErrorToastTask to pick a message.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.ui.smsverify.VerifyCallback;

class SmsVerifyCallback implements VerifyCallback {
    final Login login;

    SmsVerifyCallback(Login login) {
        this.login = login;
    }

    @Override
    public void onVerifyResult(int operateType, int resultCode, Object reason) {
        if (resultCode == -1) {
            if (operateType == 3) {
                login.smsVerifyView.post(new EmptyTask(this));
            } else {
                if (operateType == 2) {
                    ToastHelper.getInstance().show(login, 0, reason, 3000);
                }
                login.loginButton.post(new HideLoadingAfterVerifyTask(this));
            }
        } else {
            login.loginButton.post(new HideLoadingOnErrorTask(this));
            login.smsVerifyView.post(new VerifyErrorToastTask(this, operateType, reason));
        }
    }
}
