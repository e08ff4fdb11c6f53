/*
 * Final step of a successful recharge: shows a fixed success toast in the application context and
 * opens MyRemainderDetail. It reaches MyWallet through PaySuccessDelayTask, AlipayResultCallback
 * and PayMethodClickListener.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.view.View;

import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.ui.cashdeposit.MyRemainderDetail;

class PaySuccessTask implements Runnable {
    final PaySuccessDelayTask parent;
    private final View view;

    PaySuccessTask(PaySuccessDelayTask parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void run() {
        ToastHelper.getInstance().showToast(
                parent.parent.parent.outer.getApplicationContext(), 1,
                "充值成功", 3000);
        // The Intent's context comes from the clicked view kept since the pay-method click.
        Intent intent = new Intent(view.getContext(), MyRemainderDetail.class);
        parent.parent.parent.outer.startActivity(intent);
    }
}
