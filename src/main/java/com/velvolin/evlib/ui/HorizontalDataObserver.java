/*
 * Observes the adapter for HorizontialListView. A change sets dataChanged under the view's
 * monitor, the same lock that guards nextX in the gesture listener; an invalidation resets the
 * view instead. Both cases then redraw and request a layout.
 */
package com.velvolin.evlib.ui;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver {
	final HorizontialListView listView;

	HorizontalDataObserver(HorizontialListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		synchronized (listView) {
			listView.dataChanged = true;
		}
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}
}
