/*
 * Posted by ActionErrorListener to the fragment handler, so the loading indicator is dismissed on
 * that handler's thread.
 */
package com.velvolin.evlib.map;

class ActionErrorRunnable implements Runnable {
    final ActionErrorListener wrapper;

    ActionErrorRunnable(ActionErrorListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.outer.dismissLoading();
    }
}
