/*
 * Error callback for MessageFragment's action-list request. It ignores the error details, and
 * unlike ActionListListener it does not call postRefresh.
 */
package com.velvolin.evlib.map;

import android.os.Message;

/**
 * On request failure, posts message 404 to MessageFragment's handler.
 */
class ActionListErrorListener implements com.android.volley.Response.ErrorListener {
    final MessageFragment outer;

    ActionListErrorListener(MessageFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        Message message = new Message();
        message.what = 404;
        outer.handler.sendMessage(message);
    }
}
