/*
 * Sends message 404 to payStatusHandler on a Volley error, the same code PriceDetailListener uses
 * for a reply it cannot parse.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class PriceDetailErrorListener implements ErrorListener {

	final HistoryOrderActivity activity;

	PriceDetailErrorListener(HistoryOrderActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		Message message = new Message();
		message.what = 404;
		activity.payStatusHandler.sendMessage(message);
	}
}
