/*
 * Turns any Volley request error into a toast-style message on the Advice screen, using the
 * network error string from the layout's resources.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.R;

class AdviceErrorListener implements com.android.volley.Response.ErrorListener {
	final Advice advice;

	AdviceErrorListener(Advice advice) {
		this.advice = advice;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		advice.postMessage(0,
				advice.backLayout.getContext().getResources()
						.getString(R.string.network_error_msg));
	}
}
