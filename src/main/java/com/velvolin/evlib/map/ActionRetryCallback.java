/*
 * Retry callback created by ActionRetryRunnable; whatever code it receives, it cancels the
 * fragment's order.
 */
package com.velvolin.evlib.map;

class ActionRetryCallback implements UseCarFragment.RetryCallback {
    final ActionRetryRunnable wrapper;

    ActionRetryCallback(ActionRetryRunnable wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onRetry(int code) {
        wrapper.wrapper.outer.cancelOrder();
    }
}
