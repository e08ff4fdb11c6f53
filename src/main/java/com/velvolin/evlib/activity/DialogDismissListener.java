/*
 * Click handler that dismisses the AlertDialog it was built with; the MyWallet reference is held
 * but not read here.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final MyWallet outer;
    private final AlertDialog dialog;

    DialogDismissListener(MyWallet outer, AlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
