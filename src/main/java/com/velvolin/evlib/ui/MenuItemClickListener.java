/*
 * Passes a tap on one item of a row's swipe menu to the list's menu listener, together with the
 * row's position and menu. It then dismisses the list's menu unless the listener says otherwise;
 * with no listener set, the menu is always dismissed.
 */
package com.velvolin.evlib.ui;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
    final SwipeMenuLayout row;
    /**
     * Position of the tapped item within row.menu.
     */
    private final int index;

    MenuItemClickListener(SwipeMenuLayout row, int index) {
        this.row = row;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        SwipeMenuListView.OnMenuItemClickListener listener = row.listView.menuItemClickListener;
        // The listener returns true to keep the menu open.
        if (listener == null || !listener.onMenuItemClick(row.position, row.menu, index)) {
            row.listView.dismissMenu();
        }
    }
}
