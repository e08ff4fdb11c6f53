/*
 * Posted by ActionResponseListener for command type "6" to dismiss the loading indicator on the
 * handler thread.
 */
package com.velvolin.evlib.map;

class StatusRefreshDismissRunnable implements Runnable {
    final ActionResponseListener wrapper;

    StatusRefreshDismissRunnable(ActionResponseListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.outer.dismissLoading();
    }
}
