/*
 * Cancels the dialog when the back key arrives and reports the key as handled; every other key
 * falls through. Only the key code is checked, so both the down and the up event of one press
 * reach cancel().
 */
package com.velvolin.evlib.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dialogInterface.cancel();
            return true;
        }
        return false;
    }
}
