package com.velvolin.evlib.map;

import android.os.Message;

/**
 * A network failure of a message action resets the view through a post and sends code 404.
 */
class MessageErrorListener implements com.a.a.q.a_2 {
    final MessageFragment owner;

    MessageErrorListener(MessageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void a(com.a.a.v volleyError) {
        owner.clearLayout.post(new ResetErrorViewRunnable(this));
        Message message = new Message();
        message.what = 404;
        owner.handler.sendMessage(message);
    }
}
