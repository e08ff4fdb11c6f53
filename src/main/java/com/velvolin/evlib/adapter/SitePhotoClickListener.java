/*
 * Click listener for a row's image that calls ProgressListener.onProgress with its row position,
 * only when the adapter's items are non-null and the position is still in range.
 */
package com.velvolin.evlib.adapter;

import android.view.View;

class SitePhotoClickListener implements View.OnClickListener {
		final SiteAdapter adapter;
        private final int position;

        SitePhotoClickListener(SiteAdapter adapter,int position) {
        	this.adapter = adapter;
        	this.position=position;
        }
        public void onClick(View v) {
        	if (adapter.items != null && adapter.items.size() > position) {
				adapter.listener.onProgress(position);			
			}
        }

}
