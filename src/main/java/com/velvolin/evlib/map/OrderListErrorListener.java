/*
 * Volley error callback that reports any failure to the fragment handler as message code 404 with
 * no object.
 */
package com.velvolin.evlib.map;

import android.os.Message;

class OrderListErrorListener implements com.android.volley.Response.ErrorListener {
    final UseCarFragment outer;

    OrderListErrorListener(UseCarFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Message msg = new Message();
        msg.what = 404;
        outer.handler.sendMessage(msg);
    }
}
