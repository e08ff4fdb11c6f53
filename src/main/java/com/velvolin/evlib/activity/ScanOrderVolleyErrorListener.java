/*
 * Volley error callback that ignores the error details and posts code 404, so the scan-order
 * handler hides the spinner and shows a network error toast.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

class ScanOrderVolleyErrorListener implements com.android.volley.Response.ErrorListener {
	final ScanOrder activity;
	ScanOrderVolleyErrorListener(ScanOrder t){
		activity = t;
	}
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		Message message = new Message();
		message.what = 404;
		activity.handler.sendMessage(message);		
	}
	
}
