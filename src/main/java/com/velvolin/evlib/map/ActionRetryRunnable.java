/*
 * Queued on mainLayout by ActionQueryListener after a parse failure; opens the retry dialog with
 * code 0 and an ActionRetryCallback.
 */
package com.velvolin.evlib.map;

class ActionRetryRunnable implements Runnable {
    final ActionQueryListener wrapper;

    ActionRetryRunnable(ActionQueryListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.outer.showRetryDialog(
                wrapper.outer.mainLayout.getContext(),
                new ActionRetryCallback(this), 0);
    }
}
