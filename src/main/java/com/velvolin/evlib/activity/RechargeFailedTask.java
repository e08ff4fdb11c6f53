/*
 * Shows a fixed failure message toast in MyWallet's application context when the pay callback gets
 * a status other than "9000" or "6001".
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.ToastHelper;

class RechargeFailedTask implements Runnable {
    final AlipayResultCallback parent;

    RechargeFailedTask(AlipayResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ToastHelper.getInstance().showToast(
                parent.parent.outer.getApplicationContext(),
                0, "充值失败", 3000);
    }
}
