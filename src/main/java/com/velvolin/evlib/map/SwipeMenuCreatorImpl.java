/*
 * Builds the swipe menu for each message row: one delete item with a red background, a width of 90
 * dp converted to pixels by the fragment's dp2px, and the delete icon.
 */
package com.velvolin.evlib.map;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.velvolin.evlib.R;
import com.velvolin.evlib.ui.OnMenuCreateListener;
import com.velvolin.evlib.ui.SwipeMenu;
import com.velvolin.evlib.ui.SwipeMenuItem;

class SwipeMenuCreatorImpl implements OnMenuCreateListener {
    final MessageFragment owner;

    SwipeMenuCreatorImpl(MessageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onMenuCreate(SwipeMenu menu) {
        // The item view is created from the application context, not the fragment's own context.
        SwipeMenuItem deleteItem = new SwipeMenuItem(owner.appContext.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        deleteItem.setWidth(owner.dp2px(90));
        deleteItem.setIcon(R.drawable.ic_delete);
        menu.addMenuItem(deleteItem);
    }
}
