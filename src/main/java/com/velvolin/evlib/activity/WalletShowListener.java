/*
 * Closes MyWallet's loading dialog as soon as the dialog this listener is attached to is shown.
 */
package com.velvolin.evlib.activity;

import android.content.DialogInterface;

class WalletShowListener implements DialogInterface.OnShowListener {
    final MyWallet outer;

    WalletShowListener(MyWallet outer) {
        this.outer = outer;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        outer.dismissLoadingDialog();
    }
}
