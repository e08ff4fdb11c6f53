/*
 * Holds the look of one swipe menu button; SwipeMenuLayout reads these package-visible fields
 * directly when it builds the row's button strip.
 */
package com.velvolin.evlib.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: background, width in pixels and icon.
 */
public class SwipeMenuItem {

    private final Context context;
    Drawable background;
    /**
     * Pixel width of the button; the row sums these into the menu width, so a menu whose widths
     * sum to zero can never be swiped.
     */
    int width;
    Drawable icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int resId) {
        icon = context.getResources().getDrawable(resId);
    }
}
