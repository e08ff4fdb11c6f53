/*
 * Receives the bank-list JSON and leaves all parsing to a BankListResponseRunnable on the
 * activity's UI thread, so bankList is changed only there.
 */
package com.velvolin.evlib.ui.cashdeposit;

import org.json.JSONObject;

class BankListResponseListener implements com.android.volley.Response.Listener<JSONObject> {
	final MyCashDepositTq activity;

	BankListResponseListener(final MyCashDepositTq activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(final JSONObject response) {
		handleBankListResponse(response);
	}

	public void handleBankListResponse(JSONObject response) {
		activity.runOnUiThread(new BankListResponseRunnable(this, response));
	}
}
