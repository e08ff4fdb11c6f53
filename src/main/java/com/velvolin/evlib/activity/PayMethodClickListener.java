/*
 * Confirms the payment-method dialog. It reads the checked radio button, starts an Alipay payment
 * of the stored amount when the zhifubao option is checked, and cancels the dialog.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;

import com.velvolin.evlib.R;
import com.velvolin.evlib.alipay.AlipayManager;

class PayMethodClickListener implements View.OnClickListener {
    final MyWallet outer;
    private final RadioGroup group;
    private final String amount;
    private final AlertDialog dialog;

    PayMethodClickListener(MyWallet outer, RadioGroup group, String amount, AlertDialog dialog) {
        this.outer = outer;
        this.group = group;
        this.amount = amount;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int id = group.getCheckedRadioButtonId();
        // Only paymethod_rb_zhifubao has a case; with any other button checked, or none (id -1),
        // nothing is paid.
        switch (id) {
            case R.id.paymethod_rb_zhifubao:
                // The clicked view v is handed on so the success path can later build its Intent
                // from v's context.
                AlipayManager.getInstance().pay(outer, amount, new AlipayResultCallback(this, v));
                break;
        }
        // Runs in every case, so the dialog closes whether or not a payment was started.
        dialog.cancel();
    }
}
