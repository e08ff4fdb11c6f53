package com.velvolin.evlib.activity;

import org.json.JSONObject;

class OrderDetailResponseListener implements com.a.a.q.b_2<JSONObject> {
	
	final HistoryOrderActivity activity;
	
	OrderDetailResponseListener(HistoryOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(JSONObject response) {
		
		// Parsing and rendering are deferred to the content view's queue through
		// OrderStatusRunnable.
		activity.contentView.post(new OrderStatusRunnable(this, response));
		
	}
}
