/*
 * Click handler that asks MyWallet to show its recharge dialog.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class WalletClickListener implements View.OnClickListener{
    final MyWallet outer;

    WalletClickListener(MyWallet outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.showRechargeDialog();
    }
}
