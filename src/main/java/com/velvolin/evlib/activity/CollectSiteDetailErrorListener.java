/*
 * Turns any failed site-detail request into message 404 on owner.handler, which dismisses loading
 * and shows a network-error toast.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CollectSiteDetailErrorListener implements Response.ErrorListener {
	final CollectSiteDetail owner;
	
	CollectSiteDetailErrorListener(CollectSiteDetail owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Message m = new Message();
		m.what = 404;
		owner.handler.sendMessage(m);
	}
}
