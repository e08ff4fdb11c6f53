/*
 * Submit does not send the request itself. It opens the SMS verification dialog through
 * showSmsVerifyDialog.
 */
package com.velvolin.evlib.ui.cashdeposit;

import android.view.View;

class SubmitButtonClickListener implements View.OnClickListener {
    final MyCashDepositTq activity;

    SubmitButtonClickListener(final MyCashDepositTq activity) {
		super();
		this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.showSmsVerifyDialog();
    }
}
