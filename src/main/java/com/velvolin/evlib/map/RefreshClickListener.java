/*
 * Click listener that sends car control type "6", shows the loading indicator and queues its
 * dismissal on mainHistoryLayout 3000 ms later, whether or not a reply has arrived.
 */
package com.velvolin.evlib.map;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final UseCarFragment outer;

    RefreshClickListener(UseCarFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onClick(View v) {
        outer.controlCar("6");
        outer.showLoading();
        outer.mainHistoryLayout.postDelayed(new DelayedRefreshRunnable(this), 3000L);
    }
}
