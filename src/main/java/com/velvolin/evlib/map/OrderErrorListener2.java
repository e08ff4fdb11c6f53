package com.velvolin.evlib.map;

import android.os.Message;

/**
 * On request failure, posts message 404 to MessageFragment's handler.
 */
class OrderErrorListener2 implements com.android.volley.Response.ErrorListener {
    final MessageFragment outer;

    OrderErrorListener2(MessageFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        Message message = new Message();
        message.what = 404;
        outer.handler.sendMessage(message);
    }
}
