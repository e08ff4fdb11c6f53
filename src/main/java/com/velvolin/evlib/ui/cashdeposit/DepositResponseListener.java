/*
 * Passes the deposit result to DepositResponseRunnable by posting it on nameEdit, so the result is
 * handled on the UI thread.
 */
package com.velvolin.evlib.ui.cashdeposit;

import org.json.JSONObject;

class DepositResponseListener implements com.android.volley.Response.Listener<JSONObject> {
	final MyCashDepositTq activity;

	DepositResponseListener(final MyCashDepositTq activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(final JSONObject response) {
		handleDepositResponse(response);
	}

	public void handleDepositResponse(JSONObject response) {
            activity.nameEdit.post(new DepositResponseRunnable(this, response));
	}
}
