/*
 * Posted by MessageActionResponseListener when the reply cannot be parsed; it runs postRefresh and
 * stops the swipe list's refresh indicator.
 */
package com.velvolin.evlib.map;

class ResetTimeoutRunnable implements Runnable {
    final MessageActionResponseListener owner;

    ResetTimeoutRunnable(MessageActionResponseListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.owner.postRefresh();
        owner.owner.swipeListView.stopRefresh();
    }
}
