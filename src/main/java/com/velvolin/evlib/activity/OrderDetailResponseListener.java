package com.velvolin.evlib.activity;

import org.json.JSONObject;

class OrderDetailResponseListener implements com.android.volley.Response.Listener<JSONObject> {
	
	final HistoryOrderActivity activity;
	
	OrderDetailResponseListener(HistoryOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		
		// Parsing and rendering are deferred to the content view's queue through
		// OrderStatusRunnable.
		activity.contentView.post(new OrderStatusRunnable(this, response));
		
	}
}
