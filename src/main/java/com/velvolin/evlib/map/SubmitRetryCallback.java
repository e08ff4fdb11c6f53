package com.velvolin.evlib.map;

/**
 * Retry calls cancelOrder, and the code argument is ignored.
 */
class SubmitRetryCallback implements UseCarFragment.RetryCallback {
    final RetryDialogRunnable wrapper;

    SubmitRetryCallback(RetryDialogRunnable wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onRetry(int code) {
        wrapper.wrapper.outer.cancelOrder();
    }
}
