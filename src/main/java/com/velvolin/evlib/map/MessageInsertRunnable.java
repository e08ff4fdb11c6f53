/*
 * Stores one parsed message through the fragment's insertMessageIfAbsent with its appContext;
 * MessageListResponseListener posts one instance per item to the work handler.
 */
package com.velvolin.evlib.map;

import com.velvolin.evlib.model.Item;

class MessageInsertRunnable implements Runnable {
    final MessageListResponseListener owner;
    private final Item message;

    MessageInsertRunnable(MessageListResponseListener listener, Item msgItem) {
        owner = listener;
        message = msgItem;
    }

    @Override
    public void run() {
        owner.owner.insertMessageIfAbsent(owner.owner.appContext, message);
    }
}
