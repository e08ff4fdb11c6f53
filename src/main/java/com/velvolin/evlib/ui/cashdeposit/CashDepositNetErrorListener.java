/*
 * Sends a request error to CashDepositNetErrorRunnable on the activity's UI thread, where a toast
 * is shown.
 */
package com.velvolin.evlib.ui.cashdeposit;

class CashDepositNetErrorListener implements com.android.volley.Response.ErrorListener {
	final MyCashDepositTq activity;

	CashDepositNetErrorListener(final MyCashDepositTq activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
            activity.runOnUiThread(new CashDepositNetErrorRunnable(this));
	}
}
