/*
 * Click listener for a row's order button that calls ProgressListener.onStart with its position,
 * only while the adapter's item list is non-null and longer than that position.
 */
package com.velvolin.evlib.adapter;

import android.view.View;

class SiteOrderClickListener implements View.OnClickListener {		
	final SiteAdapter adapter;
    private final int position;

    SiteOrderClickListener(SiteAdapter adapter,int position) {
    	this.adapter = adapter;
    	this.position=position;
    }
    public void onClick(View v) {
    	 if (adapter.items != null && adapter.items.size() > position) {
				adapter.listener.onStart(position);			
			}
    }

}
