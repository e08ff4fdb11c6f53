/*
 * Volley error listener that turns every failed request into a message with what 404 on the
 * history handler, which dismisses the loading dialog and ends the refresh.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

class HistoryErrorListener implements com.android.volley.Response.ErrorListener {
	
	final HistoryActivity activity;
	
	HistoryErrorListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		Message msgs = new Message();
		msgs.what = 404;
		activity.handler.sendMessage(msgs);
	}
}
