/*
 * Posted by MessageActionResponseListener for status "200004"; it runs postRefresh and stops the
 * swipe list's refresh indicator.
 */
package com.velvolin.evlib.map;

class ResetLoadingRunnable implements Runnable {
    final MessageActionResponseListener owner;

    ResetLoadingRunnable(MessageActionResponseListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.owner.postRefresh();
        owner.owner.swipeListView.stopRefresh();
    }
}
