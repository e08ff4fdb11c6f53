/*
 * Posted by MessageActionResponseListener for an unrecognised status; it runs postRefresh and
 * stops the swipe list's refresh indicator.
 */
package com.velvolin.evlib.map;

class ResetErrorRunnable implements Runnable {
    final MessageActionResponseListener owner;

    ResetErrorRunnable(MessageActionResponseListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.owner.postRefresh();
        owner.owner.swipeListView.stopRefresh();
    }
}
