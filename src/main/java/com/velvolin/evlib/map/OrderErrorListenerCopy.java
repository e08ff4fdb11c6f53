/*
 * On any Volley error, sends code 4 to the map fragment's uiHandler, whose only effect for that
 * code is closing the loading dialog.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrderErrorListenerCopy implements Response.ErrorListener {
	final SiteMapFragment owner;

	OrderErrorListenerCopy(final SiteMapFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Message message = new Message();
		message.what = 4;
		owner.uiHandler.sendMessage(message);
	}
}
