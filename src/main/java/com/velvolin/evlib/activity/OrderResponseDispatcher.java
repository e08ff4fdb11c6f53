/*
 * Wraps each payment order reply in an OrderResponseRunnable posted through moreDetailText.
 * Parsing and UI updates therefore run later from the view's queue, not inside this callback.
 */
package com.velvolin.evlib.activity;

import com.android.volley.Response.Listener;

import org.json.JSONObject;

class OrderResponseDispatcher implements Listener<JSONObject> {

	final HistoryOrderActivity activity;

	OrderResponseDispatcher(HistoryOrderActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {

		activity.moreDetailText.post(new OrderResponseRunnable(this, response));
	}
}
