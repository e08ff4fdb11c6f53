/*
 * Click handler for one message row: a tap passes the row's Item and the code "0" to the owning
 * adapter's fragment.operateMessage.
 */
package com.velvolin.evlib.map;

import android.view.View;

import com.velvolin.evlib.model.Item;

class ItemClickListener implements View.OnClickListener {
    final MessageFragment.MessageAdapter owner;
    private final Item item;

    ItemClickListener(MessageFragment.MessageAdapter messageAdapter, Item item) {
        this.owner = messageAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        owner.fragment.operateMessage(this.item, "0");
    }
}
