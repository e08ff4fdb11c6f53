/*
 * Click handler bound to one adapter row: it sends operation "0" for that row's Item through the
 * fragment, then passes the Item to the adapter's itemListener.
 */
package com.velvolin.evlib.map;

import android.view.View;

import com.velvolin.evlib.model.Item;

class MessageReadClickListener implements View.OnClickListener {
    final MessageFragment.MessageAdapter owner;
    private final Item message;

    MessageReadClickListener(MessageFragment.MessageAdapter adapter, Item item) {
        owner = adapter;
        message = item;
    }

    @Override
    public void onClick(View view) {
        owner.fragment.operateMessage(message, "0");
        owner.itemListener.onMessageClick(message);
    }
}
