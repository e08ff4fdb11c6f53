/*
 * A Volley request filter that matches each request tagged with SiteMapFragment.TAG, for example
 * to cancel them, and closes the fragment's loading dialog on each match.
 */
package com.velvolin.evlib.map;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class PanelTagFilter implements RequestQueue.RequestFilter {
	final SiteMapFragment owner;

	PanelTagFilter(final SiteMapFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public boolean apply(final Request<?> request) {
		if (SiteMapFragment.TAG.equals(request.getTag())) {
			owner.dismissLoadingDialog();
			return true;
		}
		return false;
	}
}
