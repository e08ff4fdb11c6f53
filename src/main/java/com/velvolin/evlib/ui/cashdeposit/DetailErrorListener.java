/*
 * When the detail-list request fails, this posts a DetailErrorRunnable through noDetailHintView so
 * the views are switched on the UI thread.
 */
package com.velvolin.evlib.ui.cashdeposit;

class DetailErrorListener implements com.android.volley.Response.ErrorListener {
	final MyRemainderDetail activity;

	DetailErrorListener(final MyRemainderDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		activity.noDetailHintView.post(new DetailErrorRunnable(this));
	}
}
