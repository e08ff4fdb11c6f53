/*
 * Matches requests tagged with SiteMapFragment.TAG for a RequestQueue operation such as cancelAll.
 * It closes the fragment's loading dialog for every match.
 */
package com.velvolin.evlib.map;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class PanelTagFilterCopy implements RequestQueue.RequestFilter {
	final SiteMapFragment owner;

	PanelTagFilterCopy(final SiteMapFragment fragment) {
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
