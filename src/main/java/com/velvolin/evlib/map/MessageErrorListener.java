/*
 * Volley error callback for message operations: it resets the fragment's refresh state on
 * clearLayout's thread and sends what 404 to the fragment's handler.
 */
package com.velvolin.evlib.map;

import android.os.Message;

class MessageErrorListener implements com.android.volley.Response.ErrorListener {
    final MessageFragment owner;

    MessageErrorListener(MessageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        owner.clearLayout.post(new ResetErrorViewRunnable(this));
        Message message = new Message();
        message.what = 404;
        owner.handler.sendMessage(message);
    }
}
