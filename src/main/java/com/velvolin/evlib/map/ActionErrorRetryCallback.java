/*
 * Retry callback handed to the retry dialog by ActionErrorRetryRunnable; whatever code it
 * receives, including 0, it calls cancelOrder on the fragment.
 */
package com.velvolin.evlib.map;

class ActionErrorRetryCallback implements UseCarFragment.RetryCallback {
    final ActionErrorRetryRunnable wrapper;

    ActionErrorRetryCallback(ActionErrorRetryRunnable wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onRetry(int code) {
        wrapper.wrapper.outer.cancelOrder();
    }
}
