/*
 * Volley error callback for the message list request: it calls the fragment's postRefresh, logs
 * the failure and sends what 404 to the fragment's handler.
 */
package com.velvolin.evlib.map;

import android.os.Message;
import android.util.Log;

class MessageListErrorListener implements com.android.volley.Response.ErrorListener {
    final MessageFragment owner;

    MessageListErrorListener(MessageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        owner.postRefresh();
        Log.i("tabmsg requestMsg()", "返回->请求返回 NET_ERROR");
        Message message = new Message();
        message.what = 404;
        owner.handler.sendMessage(message);
    }
}
