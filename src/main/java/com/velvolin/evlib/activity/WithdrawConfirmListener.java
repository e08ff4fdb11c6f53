/*
 * Confirms the amount dialog. It checks that the text is a positive number, then locks the field,
 * hides the keyboard, sends the amount to requestRecharge and dismisses the dialog.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class WithdrawConfirmListener implements View.OnClickListener {
    final MyWallet outer;
    private final EditText input;
    private final AlertDialog dialog;

    WithdrawConfirmListener(MyWallet outer, EditText input, AlertDialog dialog) {
        this.outer = outer;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String from = input.getText().toString().trim();
        if (TextUtils.isEmpty(from)) {
            return;
        }
        // A parse failure leaves flo at 0, so "abc" returns just like "0" or "-5", while "12.5"
        // goes on.
        double flo = 0;
        try {
            flo = Double.valueOf(from);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (flo <= 0) {
            return;
        }

        // Reached only once the amount passed, so an invalid entry leaves the field editable for
        // another try.
        input.setKeyListener(null);
        InputMethodManager imm = (InputMethodManager) outer
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                input.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        if (!TextUtils.isEmpty(from)) {
            // The trimmed text, not the parsed double, is sent, so "12.50" goes as typed.
            outer.requestRecharge(from);
        }
        dialog.dismiss();
    }
}
