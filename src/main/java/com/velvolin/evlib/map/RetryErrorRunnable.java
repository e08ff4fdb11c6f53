/*
 * Shows the fragment's retry dialog with mainLayout's context, code 0 and a RetryErrorCallback, so
 * retrying cancels the order.
 */
package com.velvolin.evlib.map;

class RetryErrorRunnable implements Runnable {
    final RetryErrorListener wrapper;

    RetryErrorRunnable(RetryErrorListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.outer.showRetryDialog(
                wrapper.outer.mainLayout.getContext(),
                new RetryErrorCallback(this), 0);
    }
}
