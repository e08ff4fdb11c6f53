/*
 * Click handler that only cancels the dialog it was built with; the stored activity is not touched
 * in onClick.
 */
package com.velvolin.evlib.ui.cashdeposit;

import android.app.AlertDialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MyCashDepositTq activity;
    private final AlertDialog dialog;

    CancelClickListener(final MyCashDepositTq activity,final AlertDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
    	dialog.cancel();
    }
}
