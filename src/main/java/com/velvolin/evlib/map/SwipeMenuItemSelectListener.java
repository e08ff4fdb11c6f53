/*
 * Handles taps on swipe menu entries. Index 0, the only entry SwipeMenuCreatorImpl adds, sends
 * operation "1" for the row's message and then deletes that message from the local pushmsg content
 * provider by its id.
 */
package com.velvolin.evlib.map;

import android.net.Uri;

import com.velvolin.evlib.model.Item;
import com.velvolin.evlib.ui.SwipeMenu;
import com.velvolin.evlib.ui.SwipeMenuListView;

class SwipeMenuItemSelectListener implements SwipeMenuListView.OnMenuItemClickListener {
    final MessageFragment owner;

    SwipeMenuItemSelectListener(MessageFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onMenuItemClick(int indexInListView, SwipeMenu swipeMenu, int menuIndex) {
        switch (menuIndex) {
            case 0:
                // indexInListView is passed to the adapter unchanged, with no header offset
                // applied.
                Item messageToDelete = (Item) owner.adapter.getItem(indexInListView);
                owner.operateMessage(messageToDelete, "1");
                owner.appContext.getContentResolver().delete(Uri.parse("content://com.velvolin.evlib.provider/pushmsg/" + messageToDelete.getId()), null, null);
                break;
            default:
                break;
        }
        // Returns false for every menu index.
        return false;
    }
}
