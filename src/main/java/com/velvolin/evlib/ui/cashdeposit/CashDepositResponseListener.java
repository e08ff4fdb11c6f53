package com.velvolin.evlib.ui.cashdeposit;

import org.json.JSONObject;

class CashDepositResponseListener implements com.a.a.q.b_2 {
	final MyCashDepositTq activity;

	CashDepositResponseListener(final MyCashDepositTq activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(final Object response) {
		// The cast expects a JSONObject; any other response type throws ClassCastException here.
		handleAuthResponse((JSONObject) response);
	}

	public void handleAuthResponse(JSONObject response) {
		activity.runOnUiThread(new CashDepositResponseRunnable(this, response));
	}
}
