/*
 * On any Volley error, sends code 4000, which has no case in MapEventHandler, so the only effect
 * is closing the loading dialog.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ParkingErrorListener implements Response.ErrorListener {
	final SiteMapFragment owner;

	ParkingErrorListener(final SiteMapFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Message message = new Message();
		message.what = 4000;
		owner.uiHandler.sendMessage(message);
	}
}
