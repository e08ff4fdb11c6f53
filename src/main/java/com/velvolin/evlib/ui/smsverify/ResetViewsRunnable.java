/*
 * Shows only the error view of the input area, hiding the single-line and focus views.
 * SmsResultForwarder posts it after a failed verification.
 */
package com.velvolin.evlib.ui.smsverify;

import android.view.View;

class ResetViewsRunnable implements Runnable {
	final SmsResultForwarder owner;

	ResetViewsRunnable(SmsResultForwarder owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.ui.singleLineView.setVisibility(View.GONE);
		owner.ui.focusView.setVisibility(View.GONE);
		owner.ui.errorView.setVisibility(View.VISIBLE);
	}
}
