/*
 * Runs on the UI thread after a successful payment result and hands MyWallet.waitForPayment the
 * recharge button, a PaySuccessTask and the value 4000.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class PaySuccessDelayTask implements Runnable {
    final AlipayResultCallback parent;
    private final View view;

    PaySuccessDelayTask(AlipayResultCallback parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void run() {
        parent.parent.outer.waitForPayment(parent.parent.outer.rechargeButton,
                new PaySuccessTask(this, view), 4000);
    }
}
