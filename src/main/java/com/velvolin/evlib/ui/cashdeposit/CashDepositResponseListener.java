/*
 * Takes the JSON response that carries status and nickname data and passes it to
 * CashDepositResponseRunnable on the activity's UI thread. handleAuthResponse does no parsing
 * itself.
 */
package com.velvolin.evlib.ui.cashdeposit;

import org.json.JSONObject;

class CashDepositResponseListener implements com.android.volley.Response.Listener<JSONObject> {
	final MyCashDepositTq activity;

	CashDepositResponseListener(final MyCashDepositTq activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(final JSONObject response) {
		handleAuthResponse(response);
	}

	public void handleAuthResponse(JSONObject response) {
		activity.runOnUiThread(new CashDepositResponseRunnable(this, response));
	}
}
