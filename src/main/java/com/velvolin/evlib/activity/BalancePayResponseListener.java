/*
 * Volley success listener that wraps each JSON response in an OrderStatusRunnable and posts it on
 * the activity's moreDetailText view, so the response is handled on the UI thread.
 */
package com.velvolin.evlib.activity;

import org.json.JSONObject;

class BalancePayResponseListener implements com.android.volley.Response.Listener<JSONObject> {
	
	final HistoryOrderActivity owner;
	
	BalancePayResponseListener(HistoryOrderActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		
		owner.moreDetailText.post(new OrderStatusRunnable(this, response));
		
	}
}
