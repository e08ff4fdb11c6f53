/*
 * Lays out adapter items side by side and keeps as children only those that reach into the view.
 * Gestures and flings set nextX, and requestLayout makes onLayout apply the move: it drops
 * children that left the view into removedViews, adds new ones on the right then the left, and
 * places them from displayOffset. While the Scroller still runs, onLayout posts another layout
 * pass. currentX, nextX, displayOffset and the two index fields must stay in step, which initView
 * restores after an adapter or data change.
 */
package com.velvolin.evlib.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Horizontally scrolling list. Only the visible items are child views; views scrolled out are
 * handed back to the adapter for reuse. Scrolls and flings collect in nextX and are applied in
 * onLayout.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	/** Adapter position just left of the first child (-1 when the first item is shown). */
	int leftViewIndex = -1;
	/**
	 * Adapter position of the next item to add on the right, one past the last child.
	 */
	private int rightViewIndex = 0;
	/**
	 * Scroll offset the children are placed for. nextX is the target, and onLayout moves the
	 * children by currentX - nextX.
	 */
	private int currentX;
	int nextX;
	/**
	 * Stays unbounded until the last item has been added, so scrolling right is not clamped before
	 * then.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * Left coordinate of the first child. It drops as children are added on the left and rises as
	 * they are removed.
	 */
	private int displayOffset = 0;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	/**
	 * Views taken out of the layout wait here and are passed back as convertView. poll returns
	 * null when the queue is empty, so the adapter makes a new view.
	 */
	private final Queue<View> removedViews = new LinkedList<View>();
	OnItemSelectedListener onItemSelectedListener;
	OnItemClickListener onItemClickListener;
	OnItemLongClickListener onItemLongClickListener;
	boolean dataChanged = false;
	boolean isScrolling = false;
	private final DataSetObserver dataObserver = new HorizontalDataObserver(this);

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new HorizontalGestureListener(this));
		initView();
	}

	/**
	 * Puts the scroll state back to the start and stops any running fling. The children are left
	 * alone; callers remove them.
	 */
	private synchronized void initView() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
		scroller.forceFinished(true);
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		// A new adapter always starts from the first item with no children.
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	synchronized void reset() {
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	private void addAndMeasureChild(View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		// A child without params gets WRAP_CONTENT width and MATCH_PARENT height.
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		// Measured AT_MOST the list's size, so a child's measured size never exceeds the view.
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// After initView, currentX is 0 and nextX is the old offset. With an old offset of 300, dx
		// is -300: the list fills from item 0 until the right edge passes width + 300, and the
		// first child is placed at -300.
		if (dataChanged) {
			// keep the scroll position, rebuild the children from the new data
			int oldCurrentX = currentX;
			initView();
			removeAllViewsInLayout();
			nextX = oldCurrentX;
			dataChanged = false;
		}
		// True while a fling is running; its current position becomes the target.
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		// Clamping at either end also stops the fling, so it does not keep pushing against the
		// edge.
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		// The children shift by dx: currentX 100 and nextX 140 give dx -40, moving every child 40
		// px left. Removal runs before filling so the fill starts from the edges of the children
		// that remain.
		int dx = currentX - nextX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = nextX;
		// Each pass posts the next one while the fling runs, so the fling is animated one layout
		// at a time.
		if (!scroller.isFinished()) {
			post(new LayoutRequestRunnable(this));
		}
	}

	private void fillList(int dx) {
		int edge = 0;
		// With no children, getChildAt returns null and the fill starts at edge 0.
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);
		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		// Items are added while the right edge, after the shift, is still inside the view and
		// items remain.
		while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View child = adapter.getView(rightViewIndex, removedViews.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			if (rightViewIndex == adapter.getCount() - 1) {
				// the last item is in: the scroll may not go beyond its right edge
				maxX = Math.max(0, currentX + rightEdge - getWidth());
			}
			rightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		// Each added item moves displayOffset left by its width, so positionItems starts that much
		// further left.
		while (leftEdge + dx > 0 && leftViewIndex >= 0) {
			View child = adapter.getView(leftViewIndex, removedViews.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			leftViewIndex--;
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		// The first child is fully off to the left once shifted. The next child becomes first and
		// starts its width later, hence displayOffset grows.
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			removedViews.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			removedViews.offer(child);
			removeViewInLayout(child);
			// Stepping back means the dropped item is fetched again when the list scrolls back to
			// it.
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			// Children are placed edge to edge from the shifted offset, with their measured
			// heights from the top.
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Each new gesture starts with interception off until a scroll sets isScrolling again.
			isScrolling = false;
		}
		boolean handled = super.dispatchTouchEvent(ev);
		// The detector sees every event, including those a child already handled, so scrolls and
		// flings over the items still register.
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// once the finger scrolls, the rest of the gesture no longer reaches the items
		return isScrolling || super.onInterceptTouchEvent(ev);
	}

	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (this) {
			// The velocity is negated because a leftward swipe (negative velocityX) must raise the
			// offset. The fling stays within 0 and maxX.
			scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	boolean onDown(MotionEvent e) {
		// Touching down stops a running fling. Returning true lets the detector follow the rest of
		// the gesture.
		scroller.forceFinished(true);
		return true;
	}
}
