/*
 * Shows a toast of the fragment's retryCount followed by fixed text, but only if neither hasorder
 * nor usingcar is set when it runs; OrderListResponseListener posts it.
 */
package com.velvolin.evlib.map;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;

class UpdateNoticeRunnable implements Runnable {
    final OrderListResponseListener listener;

    UpdateNoticeRunnable(OrderListResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!ConfigPrefs.getBoolean("hasorder") && !ConfigPrefs.getBoolean("usingcar")) {
            ToastHelper.getInstance().show(listener.fragment.hostContext, 1, listener.fragment.retryCount + "条订单更新", 3000);
        }
    }
}
