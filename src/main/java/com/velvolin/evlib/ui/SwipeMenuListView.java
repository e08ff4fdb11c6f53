/*
 * Wraps the given adapter in SwipeMenuAdapter and tracks touches itself, so that a row can be
 * dragged sideways. dispatchTouchEvent records the down point and the row under it, and may close
 * the open row. startsSwipe then classifies the first clear move, and onInterceptTouchEvent or
 * onTouchEvent turn a swipe into setOffset calls on that row. On release the row snaps open or
 * shut, and openRow remembers the open one.
 */
package com.velvolin.evlib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh list whose rows can be swiped left to show a menu (e.g. delete). Menu clicks
 * report the row's adapter position; item clicks keep the list position (the header is 0).
 */
public class SwipeMenuListView extends CustomListView implements CustomListView.OnRefreshListener {

    /** Told when the list is pulled to refresh. */
    public interface OnSwipeStartListener {
        void onSwipeStart();
    }

    public interface OnMenuItemClickListener {
        /** Returns true to keep the menu open. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Per-gesture state: NONE until classified, SWIPE while dragging a row, and OTHER after a
     * vertical move, so the rest of that gesture stays with the list.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_OTHER = 2;

    OnMenuCreateListener menuCreator;
    OnMenuItemClickListener menuItemClickListener;
    private OnSwipeStartListener swipeStartListener;
    Interpolator closeInterpolator;
    private final int touchSlop;
    private SwipeMenuLayout touchedRow;
    /**
     * The row last snapped open, or null.
     */
    private SwipeMenuLayout openRow;
    private float downX;
    private float downY;
    private int touchState;
    /**
     * The row's offset when the swipe began, so dragging an already open row continues from where
     * it rests.
     */
    private int swipeStartOffset;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Touch handling only swipes children that are SwipeMenuLayout, so every row must come
        // through this wrapper.
        super.setAdapter(new SwipeMenuAdapter(this, adapter));
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        closeInterpolator = interpolator;
    }

    public void setMenuCreator(OnMenuCreateListener creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setonRefreshListener(OnSwipeStartListener listener) {
        swipeStartListener = listener;
        // Registers this view as the refresh listener, so onRefresh can forward to the given
        // listener.
        setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        swipeStartListener.onSwipeStart();
    }

    public void stopRefresh() {
        onRefreshComplete();
    }

    /** Closes the open row menu, if any. */
    public void dismissMenu() {
        if (openRow != null) {
            openRow.smoothClose();
            openRow = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            touchState = TOUCH_NONE;
            // Subtracting the first visible position turns a list position into a child index. Off
            // any row, pointToPosition gives -1, getChildAt returns null, and touchedRow ends up
            // null.
            View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touchedRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
            // a touch anywhere but on the open row's menu closes it
            if (openRow != null && (openRow != touchedRow || downX < openRow.getWidth() - openRow.offset)) {
                // getWidth() - offset is the menu's left edge: with width 720 and offset 240, a
                // touch at x 500 on the open row stays on its menu.
                dismissMenu();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true here takes the gesture from the row's child views, which then receive a
        // cancel.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchState != TOUCH_SWIPE) {
            // Touches not claimed as a swipe keep the list's own scrolling and clicks; a move can
            // still claim the gesture here when no child took it.
            if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || !startsSwipe(ev)) {
                return super.onTouchEvent(ev);
            }
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Dragging left raises the offset: down at x 600 and now at 450, with a start
                // offset of 0, gives 150.
                touchedRow.setOffset(swipeStartOffset + (int) (downX - ev.getX()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // more than half open snaps open, else closed
                if (touchedRow.offset > touchedRow.getMenuWidth() / 2) {
                    touchedRow.smoothOpen();
                    openRow = touchedRow;
                } else {
                    touchedRow.smoothClose();
                    // A row dragged shut also clears openRow, so dismissMenu will not act on it
                    // again.
                    if (openRow == touchedRow) {
                        openRow = null;
                    }
                }
                touchState = TOUCH_NONE;
                break;
            default:
                break;
        }
        return true;
    }

    /** Decides on the first clear move whether the touch swipes a row sideways. */
    private boolean startsSwipe(MotionEvent ev) {
        // Only the first decision in each gesture counts.
        if (touchState != TOUCH_NONE || touchedRow == null || touchedRow.getMenuWidth() == 0) {
            return false;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // Example with a slop of 8: dx 20 and dy 5 start a swipe, while dx 20 and dy 25 do not.
        if (dx > touchSlop && dx > dy) {
            touchState = TOUCH_SWIPE;
            swipeStartOffset = touchedRow.offset;
            cancelListTouch(ev);
            return true;
        }
        // Moves within the slop stay undecided until the next move.
        if (dy > touchSlop) {
            touchState = TOUCH_OTHER;
        }
        return false;
    }
}
