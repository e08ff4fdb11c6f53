/*
 * Sends 404 to payStatusHandler on a Volley error. ResponseMessage1003Listener sends that same
 * code for a reply it cannot parse.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ResponseMessage1003ErrorListener implements ErrorListener {

	final HistoryOrderActivity activity;

	ResponseMessage1003ErrorListener(HistoryOrderActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		Message message = new Message();
		message.what = 404;
		activity.payStatusHandler.sendMessage(message);
	}
}
