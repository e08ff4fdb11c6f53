/*
 * Confirms the SMS dialog: it passes the trimmed code from the verify UI's codeInput to
 * submitWithdraw, then cancels the dialog.
 */
package com.velvolin.evlib.ui.cashdeposit;

import android.app.AlertDialog;
import android.view.View;

import com.velvolin.evlib.ui.smsverify.SmsVerfiyUI;

class SubmitClickListener implements View.OnClickListener {
    final MyCashDepositTq activity;
    private final SmsVerfiyUI verifyUI;
    private final AlertDialog dialog;

    SubmitClickListener(final MyCashDepositTq activity, final SmsVerfiyUI verifyUI, final AlertDialog dialog) {
		super();
		this.activity = activity;
		this.verifyUI = verifyUI;
		this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
    	activity.submitWithdraw(verifyUI.codeInput.getText().toString().trim());
        // The code has already been read above, so cancelling afterwards cannot lose what the user
        // typed.
        dialog.cancel();
    }
}
