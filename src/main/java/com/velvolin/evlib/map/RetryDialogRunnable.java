/*
 * Queued on mainLayout by SubmitResponseListener after a parse failure; opens the retry dialog
 * with code 0 and a SubmitRetryCallback that cancels the order.
 */
package com.velvolin.evlib.map;

class RetryDialogRunnable implements Runnable {
    final SubmitResponseListener wrapper;

    RetryDialogRunnable(SubmitResponseListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.outer.showRetryDialog(
                wrapper.outer.mainLayout.getContext(),
                new SubmitRetryCallback(this), 0);
    }
}
