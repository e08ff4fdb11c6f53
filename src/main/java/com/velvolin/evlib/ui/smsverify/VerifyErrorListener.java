package com.velvolin.evlib.ui.smsverify;

import android.view.View;

import com.a.a.v;

class VerifyErrorListener  implements com.a.a.q.a_2 {
	final SmsVerfiyUI ui;
	private final View view;
	VerifyErrorListener(SmsVerfiyUI ui,View v) {
		this.ui = ui;
		this.view=v;
	}

	@Override
	public void a(v error) {
		if(view!=null)
		view.post(new VerifyErrorEnableRunnable(this,view));
		ui.resultListener.onVerifyResult(3, 0, ui.networkErrorMsg);
	}
}
