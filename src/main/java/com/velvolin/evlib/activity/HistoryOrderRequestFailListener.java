/*
 * Turns a Volley error into message 404 on payStatusHandler. The history order listeners send that
 * same code for a reply they cannot parse, so both reach one handler case.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class HistoryOrderRequestFailListener implements ErrorListener {

	final HistoryOrderActivity activity;

	HistoryOrderRequestFailListener(HistoryOrderActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		Message message = new Message();
		message.what = 404;
		activity.payStatusHandler.sendMessage(message);
	}
}
