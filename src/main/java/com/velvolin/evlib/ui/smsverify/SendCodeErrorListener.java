/*
 * Handles a failed send-code request. It re-enables the view that started it through that view's
 * post, then reports resultCode 2, resultMode 0 and the network error message to the UI's
 * resultListener.
 */
package com.velvolin.evlib.ui.smsverify;

import android.view.View;

import com.android.volley.VolleyError;

class SendCodeErrorListener implements com.android.volley.Response.ErrorListener {
	
	final SmsVerfiyUI ui;
	private final View view;

	SendCodeErrorListener(SmsVerfiyUI ui, View v) {
		this.ui = ui;
		this.view = v;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (view != null)
			view.post(new SendCodeErrorEnableRunnable(this, view));
		ui.resultListener.onVerifyResult(2, 0, ui.networkErrorMsg);
	}
}
