/*
 * On a Volley error, posts a PostRequestErrorRunnable through moreDetailText. The screen reset and
 * toast therefore run from the view's queue.
 */
package com.velvolin.evlib.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class PostRequestErrorListener implements ErrorListener {

	final HistoryOrderActivity activity;

	PostRequestErrorListener(HistoryOrderActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		activity.moreDetailText.post(new PostRequestErrorRunnable(this));
	}
}
