/*
 * Asks a HorizontialListView for a new layout pass when it runs.
 */
package com.velvolin.evlib.ui;

class LayoutRequestRunnable implements Runnable {
	final HorizontialListView listView;

	LayoutRequestRunnable(HorizontialListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}
}
