/*
 * Posted by RefreshClickListener with a 3000 ms delay to dismiss the loading indicator it showed.
 */
package com.velvolin.evlib.map;

class DelayedRefreshRunnable implements Runnable {
    final RefreshClickListener wrapper;

    DelayedRefreshRunnable(RefreshClickListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.outer.dismissLoading();
    }
}
