/*
 * Posted from ActionResponseListener's finally block, so the loading indicator is dismissed on the
 * handler thread after every reply.
 */
package com.velvolin.evlib.map;

class ActionRefreshRunnable implements Runnable {
    final ActionResponseListener wrapper;

    ActionRefreshRunnable(ActionResponseListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.outer.dismissLoading();
    }
}
