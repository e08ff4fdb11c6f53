/*
 * Retry callback built by RetryErrorRunnable; it ignores the code and cancels the fragment's
 * order.
 */
package com.velvolin.evlib.map;

class RetryErrorCallback implements UseCarFragment.RetryCallback {
    final RetryErrorRunnable wrapper;

    RetryErrorCallback(RetryErrorRunnable wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onRetry(int code) {
        wrapper.wrapper.outer.cancelOrder();
    }
}
