/*
 * Handles a tap on a car row's icon by passing the row position to the adapter's
 * ProgressListener.onProgress, unless the position no longer falls inside the list.
 */
package com.velvolin.evlib.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	
	final CollectSiteCarListAdapter adapter;
	private final int position;

	ItemClickListener(CollectSiteCarListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// A null list, or a position at or past its size, is ignored; for example, position 3 is
		// ignored once the list has shrunk to 3 items.
		if (null == adapter.items || adapter.items.size() <= position) {
			// 位置超出列表范围时不处理
			return;
		}
		adapter.listener.onProgress(position);
	}
}
