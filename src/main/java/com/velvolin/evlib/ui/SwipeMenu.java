package com.velvolin.evlib.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * The items a list row shows when it is swiped open, filled by an OnMenuCreateListener.
 */
public class SwipeMenu {

    final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }
}
