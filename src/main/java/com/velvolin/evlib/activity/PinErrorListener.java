/*
 * Volley error listener for the SetPin request that sends message code 404 to SetPin's handler,
 * which dismisses loading and shows an error toast.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

class PinErrorListener implements com.android.volley.Response.ErrorListener {
	final SetPin outer;
	
	PinErrorListener(final SetPin setpin)
  {
    this.outer = setpin;
  }

	@Override
	public void onErrorResponse(final com.android.volley.VolleyError error) {
		final Message message = new Message();
		message.what = 404;
		outer.handler.sendMessage(message);
	}
}
