/*
 * Click handler that calls cancel on the AlertDialog passed in, so any cancel listener on it runs
 * before it closes.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.view.View;

class WalletDialogCancelListener implements View.OnClickListener {
    final MyWallet outer;
    private final AlertDialog dialog;

    WalletDialogCancelListener(MyWallet outer, AlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
