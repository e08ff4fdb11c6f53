/*
 * Routes SMS verify results from step one's verifyView. Result -1 with event 3 posts the switch to
 * step two, and result -1 with event 2 toasts any non-empty String message. Every other result
 * posts a VerifyErrorTask.
 */
package com.velvolin.evlib.ui.pin;

import android.text.TextUtils;

import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.ui.smsverify.VerifyCallback;

/**
 * 校验码结果回调
 */
class SmsVerifyListener implements VerifyCallback {
    final PinStepOneFragment owner;

    SmsVerifyListener(PinStepOneFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onVerifyResult(int event, int result, Object data) {
        if (result == -1) {
            if (event == 3) {
                // post queues the work to run on the UI thread, so the host call runs there
                // whatever thread reports the result.
                owner.verifyView.post(new PinVerifySuccessTask(this, data));
            } else if ((event == 2) && (data instanceof String)) {
                String message = (String) data;
                if (!TextUtils.isEmpty(message)) {
                    ToastHelper.getInstance().show(owner.verifyView.getContext(), 0,
                            message, 3000);
                }
            }
        } else {
            owner.verifyView.post(new VerifyErrorTask(this, event, data));
        }
    }

}
