/*
 * List item tap handler: it sends operation "0" for the tapped message, then toggles the row's
 * expandable text and records the resulting collapsed state on the Item.
 */
package com.velvolin.evlib.map;

import android.view.View;
import android.widget.AdapterView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.model.Item;
import com.velvolin.evlib.ui.ExpandableTextView;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageFragment owner;

    MessageItemClickListener(MessageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position is offset by one for the list header
        Item selectedMessage = (Item) owner.adapter.getItem(position - 1);
        owner.operateMessage(selectedMessage, "0");
        View expandView = view.findViewById(R.id.expand_text_view);
        // The toggle is skipped when the row has no ExpandableTextView under expand_text_view;
        // operation "0" has still been sent.
        if (expandView instanceof ExpandableTextView) {
            ((ExpandableTextView) expandView).onClick(expandView);
            selectedMessage.setCollapsed(((ExpandableTextView) expandView).isCollapsed());
        }
    }
}
