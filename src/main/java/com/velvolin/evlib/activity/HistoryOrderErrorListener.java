/*
 * On a network failure this calls postToView at once. It then posts HistoryOrderErrorRunnable
 * through moreDetailText, so the rest of the cleanup runs from the view's queue.
 */
package com.velvolin.evlib.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class HistoryOrderErrorListener implements ErrorListener {

	final HistoryOrderActivity activity;

	HistoryOrderErrorListener(HistoryOrderActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		activity.postToView();

		activity.moreDetailText.post(new HistoryOrderErrorRunnable(this));
	}
}
