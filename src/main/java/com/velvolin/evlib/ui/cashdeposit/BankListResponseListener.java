package com.velvolin.evlib.ui.cashdeposit;

import org.json.JSONObject;

class BankListResponseListener implements com.a.a.q.b_2 {
	final MyCashDepositTq activity;

	BankListResponseListener(final MyCashDepositTq activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(final Object response) {
		// The cast expects a JSONObject; another type throws before anything reaches the UI
		// thread.
		handleBankListResponse((JSONObject) response);
	}

	public void handleBankListResponse(JSONObject response) {
		activity.runOnUiThread(new BankListResponseRunnable(this, response));
	}
}
