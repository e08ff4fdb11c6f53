/*
 * Click listener that cancels the AlertDialog it was built with, so any cancel handling on that
 * dialog runs before it is dismissed.
 */
package com.velvolin.evlib.map;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final SiteMapFragment owner;
    private final AlertDialog dialog;

    DialogCancelListener(SiteMapFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.cancel();
    }
}
