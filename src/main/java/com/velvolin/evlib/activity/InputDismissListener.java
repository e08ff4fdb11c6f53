/*
 * When a MyWallet dialog is dismissed, stops the given EditText from taking keys and hides the
 * soft keyboard for its window.
 */
package com.velvolin.evlib.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class InputDismissListener implements DialogInterface.OnDismissListener {
    final MyWallet outer;
    private final EditText input;

    InputDismissListener(MyWallet outer, EditText input) {
        this.outer = outer;
        this.input = input;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the key listener first means no further key input reaches the field once the
        // dialog is gone.
        input.setKeyListener(null);
        InputMethodManager imm = (InputMethodManager) outer.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
