/*
 * Shows a fixed cancel message toast in MyWallet's application context after the pay callback
 * reports status "6001".
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.ToastHelper;

class RechargeCancelledTask implements Runnable {
    final AlipayResultCallback parent;

    RechargeCancelledTask(AlipayResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ToastHelper.getInstance().showToast(
                parent.parent.outer.getApplicationContext(),
                0, "您已取消充值！", 3000);
    }
}
