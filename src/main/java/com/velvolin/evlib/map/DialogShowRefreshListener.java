/*
 * Show listener that dismisses the fragment's loading indicator once the dialog it is attached to
 * is shown.
 */
package com.velvolin.evlib.map;

import android.content.DialogInterface;

class DialogShowRefreshListener implements DialogInterface.OnShowListener {
    final UseCarFragment outer;

    DialogShowRefreshListener(UseCarFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        outer.dismissLoading();
    }
}
