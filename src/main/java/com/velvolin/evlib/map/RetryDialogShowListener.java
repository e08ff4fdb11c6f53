/*
 * Show listener that dismisses the fragment's loading indicator as soon as the dialog it is
 * attached to appears.
 */
package com.velvolin.evlib.map;

import android.content.DialogInterface;

class RetryDialogShowListener implements DialogInterface.OnShowListener {
    final UseCarFragment outer;

    RetryDialogShowListener(UseCarFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        outer.dismissLoading();
    }
}
