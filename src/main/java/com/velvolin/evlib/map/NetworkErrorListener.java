/*
 * Volley error callback for requestUserInfo; it posts a ShowNetworkErrorTask to the fragment's
 * root view so the toast runs on the UI thread.
 */
package com.velvolin.evlib.map;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NetworkErrorListener implements Response.ErrorListener {
	final MineFragment fragment;
	NetworkErrorListener(MineFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.rootView.post(new ShowNetworkErrorTask(this));
	}
}
