package com.velvolin.evlib.ui.smsverify;

import android.view.View;

import com.a.a.v;

class SendCodeErrorListener implements com.a.a.q.a_2 {
	
	final SmsVerfiyUI ui;
	private final View view;

	SendCodeErrorListener(SmsVerfiyUI ui, View v) {
		this.ui = ui;
		this.view = v;
	}

	@Override
	public void a(v error) {
		if (view != null)
			view.post(new SendCodeErrorEnableRunnable(this, view));
		ui.resultListener.onVerifyResult(2, 0, ui.networkErrorMsg);
	}
}
