/*
 * Posted by MessageErrorListener when a message operation request fails; it runs postRefresh and
 * stops the swipe list's refresh indicator.
 */
package com.velvolin.evlib.map;

class ResetErrorViewRunnable implements Runnable {
    final MessageErrorListener owner;

    ResetErrorViewRunnable(MessageErrorListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.owner.postRefresh();
        owner.owner.swipeListView.stopRefresh();
    }
}
