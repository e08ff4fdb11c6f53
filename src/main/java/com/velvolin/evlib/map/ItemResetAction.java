/*
 * Completion callback that, once finished, sends its stored Item with code "0" to the adapter's
 * fragment.operateMessage, the same call a row click makes.
 */
package com.velvolin.evlib.map;

import com.velvolin.evlib.model.Item;

class ItemResetAction implements CompletionCallback {
    final MessageFragment.MessageAdapter owner;
    private final Item item;

    ItemResetAction(MessageFragment.MessageAdapter messageAdapter, Item item) {
        this.owner = messageAdapter;
        this.item = item;
    }

    @Override
    public void onComplete() {
        this.owner.fragment.operateMessage(this.item, "0");
    }
}
