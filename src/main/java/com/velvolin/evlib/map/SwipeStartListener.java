/*
 * Starts a new message fetch on the fragment each time the swipe list reports that a swipe has
 * started.
 */
package com.velvolin.evlib.map;

import com.velvolin.evlib.ui.SwipeMenuListView;

class SwipeStartListener implements SwipeMenuListView.OnSwipeStartListener {
    final MessageFragment owner;

    SwipeStartListener(MessageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSwipeStart() {
        owner.fetchMessages();
    }
}
