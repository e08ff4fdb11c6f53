/*
 * Posted by ActionListListener after a successful list load to set MessageFragment's no-network
 * layout to GONE.
 */
package com.velvolin.evlib.map;

import android.view.View;

class HideViewRunnable implements Runnable {
    final ActionListListener wrapper;

    HideViewRunnable(ActionListListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.wrapper.noNetworkLayout.setVisibility(View.GONE);
    }
}
