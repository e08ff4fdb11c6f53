/*
 * Handles a failed verify request. It re-enables the view that sent it through that view's post,
 * then reports resultCode 3, resultMode 0 and the network error message to resultListener.
 */
package com.velvolin.evlib.ui.smsverify;

import android.view.View;

import com.android.volley.VolleyError;

class VerifyErrorListener  implements com.android.volley.Response.ErrorListener {
	final SmsVerfiyUI ui;
	private final View view;
	VerifyErrorListener(SmsVerfiyUI ui,View v) {
		this.ui = ui;
		this.view=v;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if(view!=null)
		view.post(new VerifyErrorEnableRunnable(this,view));
		ui.resultListener.onVerifyResult(3, 0, ui.networkErrorMsg);
	}
}
