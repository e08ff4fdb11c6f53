/*
 * When the bank-list request fails, this hands a BankListErrorRunnable to the activity's UI
 * thread.
 */
package com.velvolin.evlib.ui.cashdeposit;

class BankListErrorListener implements com.android.volley.Response.ErrorListener {
	final MyCashDepositTq activity;

	BankListErrorListener(final MyCashDepositTq activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
            activity.runOnUiThread(new BankListErrorRunnable(this));
	}
}
