/*
 * Defers a switch to the login screen: when run, it calls goToLogin on the listener's fragment.
 */
package com.velvolin.evlib.map;

class ReloginRunnable implements Runnable {
    final ReserveResponseListener listener;

    ReloginRunnable(ReserveResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.goToLogin();
    }
}
