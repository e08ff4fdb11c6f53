/*
 * Receives the payment result from AlipayManager.pay, which PayMethodClickListener starts. It
 * posts one of three UI tasks through MyWallet's recharge button, so each runs on the UI thread.
 */
package com.velvolin.evlib.activity;

import android.view.View;

import com.velvolin.evlib.alipay.PayCallback;
import com.velvolin.evlib.storage.ConfigPrefs;

class AlipayResultCallback implements PayCallback {
    final PayMethodClickListener parent;
    private final View view;

    AlipayResultCallback(PayMethodClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onPayResult(String resultStatus, String memo) {
        // Only "9000" takes the success path. "6001" takes the cancel path, and every other
        // status, including null, takes the failure path.
        if ("9000".equals(resultStatus)) {
            parent.outer.rechargeButton.post(new PaySuccessDelayTask(this, view));
        } else if ("6001".equals(resultStatus)) {
            parent.outer.rechargeButton.post(new RechargeCancelledTask(this));
            // This flag is written at once on the callback's thread, not inside the posted task.
            ConfigPrefs.putBoolean("isShowTobePayOrder", true);
        } else {
            parent.outer.rechargeButton.post(new RechargeFailedTask(this));
        }
    }
}
