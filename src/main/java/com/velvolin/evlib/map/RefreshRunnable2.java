package com.velvolin.evlib.map;

/**
 * Dismisses loading for a successful type "6" action reply.
 */
class RefreshRunnable2 implements Runnable {
    final ActionResponseListener wrapper;

    RefreshRunnable2(ActionResponseListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.outer.dismissLoading();
    }
}
