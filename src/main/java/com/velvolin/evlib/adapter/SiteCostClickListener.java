/*
 * Click listener for a row's cost button that passes its row position to the adapter's
 * ProgressListener.onFinish, with no check against the item list's size.
 */
package com.velvolin.evlib.adapter;

import android.view.View;

class SiteCostClickListener implements View.OnClickListener {		
	final SiteAdapter adapter;
    private final int position;

    SiteCostClickListener(SiteAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
    public void onClick(View v) {
    	adapter.listener.onFinish(position);
    }

}
