/*
 * When the request fails, this posts a CashDepositErrorRunnable through nameEdit's queue, so the
 * error is handled on the UI thread.
 */
package com.velvolin.evlib.ui.cashdeposit;

class CashDepositErrorListener implements com.android.volley.Response.ErrorListener {
	final MyCashDepositTq activity;

	CashDepositErrorListener(final MyCashDepositTq activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
            activity.nameEdit.post(new CashDepositErrorRunnable(this));
	}
}
