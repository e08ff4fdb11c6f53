package com.velvolin.evlib.map;

import android.content.DialogInterface;

/**
 * Hides the loading indicator once the dialog is on screen.
 */
class DialogShowListener2 implements DialogInterface.OnShowListener {
    final UseCarFragment outer;

    DialogShowListener2(UseCarFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        outer.dismissLoading();
    }
}
