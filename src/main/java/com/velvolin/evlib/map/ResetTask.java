/*
 * Runs on the UI thread after an expired token: it closes the host's loading dialog, then opens
 * login.
 */
package com.velvolin.evlib.map;

class ResetTask implements Runnable {

    final OrderStatusListener listener;

    ResetTask(OrderStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.host.dismissLoadingDialog();
        listener.host.goToLogin();
    }
}
