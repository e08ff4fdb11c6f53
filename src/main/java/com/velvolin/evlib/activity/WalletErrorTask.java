/*
 * Closes MyWallet's loading dialog and then shows ToastHelper's toast for the value 1000, on the
 * UI thread.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.ToastHelper;

class WalletErrorTask implements Runnable {
    final WalletErrorCallback outer;

    WalletErrorTask(WalletErrorCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.outer.dismissLoadingDialog();
        ToastHelper.getInstance().showToast(this.outer.outer.getApplicationContext(), 1000);
    }
}
