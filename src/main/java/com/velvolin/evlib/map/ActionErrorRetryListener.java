/*
 * Volley error callback that sends message code 0 to the fragment handler, then queues on
 * mainLayout a runnable that shows a retry dialog whose callback cancels the order.
 */
package com.velvolin.evlib.map;

import android.os.Message;

class ActionErrorRetryListener implements com.android.volley.Response.ErrorListener {
    final UseCarFragment outer;

    ActionErrorRetryListener(UseCarFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Message msg1 = new Message();
        msg1.what = 0;
        outer.handler.sendMessage(msg1);
        outer.mainLayout.post(new ActionErrorRetryRunnable(this));
    }
}
