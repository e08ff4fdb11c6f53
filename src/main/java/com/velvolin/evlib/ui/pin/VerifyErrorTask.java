/*
 * Shows the error toast for a failed SMS verification and prefers a String message carried with
 * the result.
 */
package com.velvolin.evlib.ui.pin;

import com.velvolin.evlib.ui.ToastHelper;

class VerifyErrorTask implements Runnable {
    private final int code;
    private final Object message;
    final SmsVerifyListener owner;

    VerifyErrorTask(SmsVerifyListener observer, int code, Object message) {
        this.owner = observer;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        String text = "验证码错误!";
        // Only codes 3 and 2 use the message. For example, code 2 with a null message falls back
        // to its own fixed text, and any other code shows the default.
        if (code == 3) {
            text = message instanceof String ? (String) message : "验证码错误!";
        } else if (code == 2) {
            text = message instanceof String ? (String) message : "获取验证码错误!";
        }
        ToastHelper.getInstance().show(owner.owner.verifyView.getContext(), 0, text, 3000);

    }

}
