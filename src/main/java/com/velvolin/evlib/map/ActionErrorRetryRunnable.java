/*
 * Runs on mainLayout's queue and opens the fragment's retry dialog with the layout's context,
 * result code 0 and an ActionErrorRetryCallback.
 */
package com.velvolin.evlib.map;

class ActionErrorRetryRunnable implements Runnable {
    final ActionErrorRetryListener wrapper;

    ActionErrorRetryRunnable(ActionErrorRetryListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.outer.showRetryDialog(
                wrapper.outer.mainLayout.getContext(),
                new ActionErrorRetryCallback(this), 0);
    }
}
