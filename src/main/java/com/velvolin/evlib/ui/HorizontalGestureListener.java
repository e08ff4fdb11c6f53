/*
 * Handles gestures for HorizontialListView. A scroll moves nextX and requests a layout, a fling is
 * delegated to the view, and taps or long presses are matched to a child by its screen bounds. A
 * matched child is reported with its adapter position and item id.
 */
package com.velvolin.evlib.ui;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontialListView listView;

	HorizontalGestureListener(HorizontialListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return listView.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		listView.isScrolling = true;
		return listView.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		listView.isScrolling = true;
		synchronized (listView) {
			// distanceX is the movement since the previous scroll event, positive when the finger
			// moves left, so nextX accumulates the total offset. The update holds the same lock as
			// the data observer's writes.
			listView.nextX += (int) distanceX;
		}
		listView.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			View child = listView.getChildAt(i);
			if (isTouchOnView(e, child)) {
				if (listView.onItemClickListener != null) {
					// Child i maps to adapter position leftViewIndex + 1 + i; for example, a
					// leftViewIndex of -1 makes the first child position 0. Only the first child
					// hit is reported.
					listView.onItemClickListener.onItemClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
				}
				if (listView.onItemSelectedListener != null) {
					listView.onItemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
				}
				break;
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		int childCount = listView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = listView.getChildAt(i);
			if (isTouchOnView(e, child)) {
				if (listView.onItemLongClickListener != null) {
					listView.onItemLongClickListener.onItemLongClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(i + listView.leftViewIndex + 1));
				}
				break;
			}
		}
	}

	/**
	 * Compares the event's raw screen coordinates with the child's on-screen bounds, so no
	 * conversion between parent and child coordinates is needed.
	 */
	private boolean isTouchOnView(MotionEvent e, View view) {
		Rect childRect = new Rect();
		int location[] = new int[2];
		view.getLocationOnScreen(location);
		int left = location[0];
		int right = left + view.getWidth();
		int top = location[1];
		int bottom = top + view.getHeight();
		childRect.set(left, top, right, bottom);
		return childRect.contains((int) e.getRawX(), (int) e.getRawY());
	}
}
