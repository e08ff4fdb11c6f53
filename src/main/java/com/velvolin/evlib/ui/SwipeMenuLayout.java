/*
 * Places the adapter's row view and a strip of menu buttons side by side, and slides both left by
 * offset pixels. SwipeMenuListView drives it: setOffset while dragging, smoothOpen or smoothClose
 * on release, and closeMenu on reuse. Two Scrollers animate offset, and computeScroll feeds each
 * frame into setOffset, which clamps the value and re-places the children without a full layout
 * pass.
 */
package com.velvolin.evlib.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A SwipeMenuListView row: the adapter's row view, with the swipe menu to its right. Swiping
 * moves the row left by offset pixels to show the menu.
 */
class SwipeMenuLayout extends ViewGroup {
    final SwipeMenuListView listView;
    final View contentView;
    final SwipeMenu menu;
    private final LinearLayout menuView;
    private final Scroller openScroller;
    private final Scroller closeScroller;
    /**
     * The Scroller that computeScroll reads from, or null when none is running.
     */
    private Scroller activeScroller;
    /** Adapter position of the row. */
    int position;
    /**
     * Pixels the row is moved left, kept between 0 and the menu width.
     */
    int offset;

    SwipeMenuLayout(SwipeMenuListView listView, View contentView, SwipeMenu menu) {
        super(listView.getContext());
        this.listView = listView;
        this.contentView = contentView;
        this.menu = menu;
        openScroller = new Scroller(getContext());
        // The interpolator is read once here, so later calls to setCloseInterpolator do not reach
        // rows that already exist.
        closeScroller = new Scroller(getContext(), listView.closeInterpolator);
        menuView = new LinearLayout(getContext());
        for (int i = 0; i < menu.menuItems.size(); i++) {
            SwipeMenuItem item = menu.menuItems.get(i);
            ImageView itemView = new ImageView(getContext());
            itemView.setBackgroundDrawable(item.background);
            itemView.setImageDrawable(item.icon);
            itemView.setScaleType(ImageView.ScaleType.CENTER);
            itemView.setOnClickListener(new MenuItemClickListener(this, i));
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
        }
        addView(contentView);
        addView(menuView);
    }

    int getMenuWidth() {
        int width = 0;
        for (SwipeMenuItem item : menu.menuItems) {
            width += item.width;
        }
        return width;
    }

    void setOffset(int offset) {
        // Clamp example: with a menu width of 240, an offset of 300 becomes 240 and an offset of
        // -20 becomes 0.
        this.offset = Math.max(0, Math.min(offset, getMenuWidth()));
        layoutChildren();
        invalidate();
    }

    void smoothOpen() {
        scrollTo(openScroller, getMenuWidth());
    }

    void smoothClose() {
        scrollTo(closeScroller, 0);
    }

    /** Closes at once, e.g. when the row is reused for another item. */
    void closeMenu() {
        closeScroller.forceFinished(true);
        openScroller.forceFinished(true);
        activeScroller = null;
        setOffset(0);
    }

    private void scrollTo(Scroller scroller, int target) {
        // Both animations are stopped so that a late frame of the other one cannot pull offset
        // back.
        openScroller.forceFinished(true);
        closeScroller.forceFinished(true);
        activeScroller = scroller;
        // Starts from the current offset: a row dragged to 100 that opens to 240 moves 140 pixels
        // over 300 ms.
        scroller.startScroll(offset, 0, target - offset, 0, 300);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset turns false once the animation ends, which stops the postInvalidate
        // loop.
        if (activeScroller != null && activeScroller.computeScrollOffset()) {
            setOffset(activeScroller.getCurrX());
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams params = contentView.getLayoutParams();
        contentView.measure(widthMeasureSpec, getChildMeasureSpec(heightMeasureSpec, 0,
                params == null ? LayoutParams.WRAP_CONTENT : params.height));
        int height = contentView.getMeasuredHeight();
        // The menu is measured to exactly the summed item widths and the content's height, so the
        // buttons fill the row height.
        menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(contentView.getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        // With width 720 and offset 240, the content spans -240 to 480 and the menu spans 480 to
        // 720.
        contentView.layout(-offset, 0, width - offset, height);
        menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), height);
    }
}
