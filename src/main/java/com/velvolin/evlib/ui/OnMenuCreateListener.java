package com.velvolin.evlib.ui;

/**
 * Fills the swipe menu of a list row when the row's menu is created.
 */
public interface OnMenuCreateListener {
	void onMenuCreate(SwipeMenu menu);
}
