/*
 * Handles a tap on a car row's order button by passing the row position to the adapter's
 * ProgressListener.onStart, unless the position no longer falls inside the list.
 */
package com.velvolin.evlib.adapter;

import android.view.View;

class ItemOrderClickListener implements View.OnClickListener {
	
	final CollectSiteCarListAdapter adapter;
	private final int position;

	ItemOrderClickListener(CollectSiteCarListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		// A null list, or a position at or past its size, is ignored, so a tap on a stale row does
		// nothing.
		if (null == adapter.items || adapter.items.size() <= position) {
			// 位置超出列表范围时不处理
			return;
		}
		adapter.listener.onStart(position);
	}
}
