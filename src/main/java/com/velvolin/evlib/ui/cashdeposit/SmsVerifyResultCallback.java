/*
 * Turns SMS-verify results into toasts. A result of -1 shows a toast directly, but only for action
 * 2 with a non-empty String payload. Any other result builds a message and posts it through the
 * verify UI: for action 2 the message is the payload if it is a String, otherwise a fixed fallback
 * text, and for other actions it is a second fixed text.
 */
package com.velvolin.evlib.ui.cashdeposit;

import android.text.TextUtils;

import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.ui.smsverify.SmsVerfiyUI;
import com.velvolin.evlib.ui.smsverify.VerifyCallback;

class SmsVerifyResultCallback implements VerifyCallback {
	final MyCashDepositTq activity;
	private final SmsVerfiyUI verifyUI;

	SmsVerifyResultCallback(final MyCashDepositTq activity, final SmsVerfiyUI verifyUI) {
		super();
		this.activity = activity;
		this.verifyUI = verifyUI;
	}

	@Override
	public void onVerifyResult(final int action, final int result, final Object obj) {
            // For example, result -1 with action 1 shows nothing, while result 0 with action 1
            // posts the second fixed text.
            if (-1 == result) {
                if (action == 2 && obj instanceof String) {
                    final String text = (String)obj;
                    if (!TextUtils.isEmpty(text)) {
                        ToastHelper.getInstance().show(verifyUI.getContext(), 0, text, 3000);
                    }
                }
            }else {
            	String message;
                if (2 == action) {
                    if (obj instanceof String) {
                        message = (String)obj;
                    }else {
                        message = "获取验证码错误!";
                    }
                }
                else {
                    message = "验证码错误!";
                }
                verifyUI.post(new SmsVerifyMessageRunnable(this,verifyUI,message));
            }
        }
}
