/*
 * Adds pull to refresh and load more to a ListView. The header row is hidden by a top padding of
 * minus its measured height. onTouchEvent follows a downward pull that starts with the list at its
 * top, pads the header by half the finger's travel, and steps headerState through PULL_TO_REFRESH
 * and RELEASE_TO_REFRESH. Releasing past the header height enters REFRESHING and calls the refresh
 * listener. The footer starts a load when tapped or, with auto load, when scrolling stops with the
 * footer in view. Callers end either load with onRefreshComplete or onLoadMoreComplete, which put
 * the header and footer back.
 */
package com.velvolin.evlib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvolin.evlib.AttrIds;
import com.velvolin.evlib.R;

/**
 * ListView with pull to refresh (a header row, so list positions start at 1) and a load-more
 * footer (tapped, or reached by scrolling when auto load is on). The footer shows only when a
 * load listener is set.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Header states; showHeaderState turns each into header text, spinner visibility and, for
     * REFRESHING and DONE, header padding.
     */
    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;

    private final LinearLayout headerView;
    private final TextView headerText;
    private final ProgressBar headerProgress;
    private final int headerHeight;
    private final LinearLayout footerView;
    private final TextView footerText;
    private final ProgressBar footerProgress;

    private boolean canRefresh;
    private boolean canLoadMore;
    private boolean autoLoadMore;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int headerState = DONE;
    /**
     * Stays true from startLoadMore until onLoadMoreComplete, so the load listener is not called
     * again in between.
     */
    private boolean loadingMore;
    /** Footer text while no load is running. */
    private String endText;
    /** Where the pull started, or -1 while not pulling. */
    private float pullStartY = -1;

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.Styleable.drop_down_list_attr);
        // These attributes default to refresh on, load more on and auto load off.
        canRefresh = a.getBoolean(AttrIds.Styleable.drop_down_list_attr_isDropDownStyle, true);
        canLoadMore = a.getBoolean(AttrIds.Styleable.drop_down_list_attr_isOnBottomStyle, true);
        autoLoadMore = a.getBoolean(AttrIds.Styleable.drop_down_list_attr_isAutoLoadOnBottom, false);
        a.recycle();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(View.GONE);
        headerText = new TextView(context);
        headerText.setPadding(padding, padding, padding, padding);
        headerText.setText(R.string.p2refresh_pull_to_refresh);
        headerView.addView(headerProgress);
        headerView.addView(headerText);
        // Measured with unspecified specs so the header's natural height is known before any
        // layout; that height is both the hidden offset and the pull distance needed to refresh.
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -headerHeight, 0, 0);
        // The header is not selectable and sits at position 0, so adapter rows start at position
        // 1.
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerProgress.setVisibility(View.GONE);
        footerText = new TextView(context);
        footerText.setPadding(padding, padding, padding, padding);
        // The footer text stays hidden until a load listener is set.
        footerText.setVisibility(View.GONE);
        footerView.addView(footerProgress);
        footerView.addView(footerText);
        footerView.setOnClickListener(this);
        addFooterView(footerView, null, false);
        // Sets the starting footer text from the attribute value.
        setCanLoadMore(canLoadMore);

        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        footerText.setVisibility(View.VISIBLE);
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        // The text tells the user whether tapping the footer loads more.
        setEndViewText(getResources().getString(canLoadMore
                ? R.string.p2refresh_end_click_load_more : R.string.p2refresh_end_load_more));
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** Sets the footer text shown while no load is running. */
    public void setEndViewText(String text) {
        endText = text;
        if (!loadingMore) {
            footerText.setText(text);
        }
    }

    public void onRefreshComplete() {
        headerState = DONE;
        showHeaderState();
        // Ending a refresh also resets the footer, so any load-more state ends with it.
        onLoadMoreComplete();
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
        footerProgress.setVisibility(View.GONE);
        footerText.setText(endText);
    }

    private void startLoadMore() {
        // Ignored while a load runs, while load more is off, with no listener, or during a
        // refresh, so at most one load is in progress at a time.
        if (loadingMore || !canLoadMore || loadMoreListener == null || headerState == REFRESHING) {
            return;
        }
        loadingMore = true;
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText(R.string.p2refresh_doing_end_refresh);
        loadMoreListener.onLoadMore();
    }

    private void startRefresh() {
        headerState = REFRESHING;
        showHeaderState();
        // Only reached from onTouchEvent after it has checked that refreshListener is set.
        refreshListener.onRefresh();
    }

    private void showHeaderState() {
        headerProgress.setVisibility(headerState == REFRESHING ? View.VISIBLE : View.GONE);
        switch (headerState) {
            case RELEASE_TO_REFRESH:
                headerText.setText(R.string.p2refresh_release_refresh);
                break;
            case REFRESHING:
                headerText.setText(R.string.p2refresh_doing_head_refresh);
                // Zero padding keeps the whole header shown while the refresh runs.
                headerView.setPadding(0, 0, 0, 0);
                break;
            case DONE:
                headerText.setText(R.string.p2refresh_pull_to_refresh);
                headerView.setPadding(0, -headerHeight, 0, 0);
                break;
            default:
                headerText.setText(R.string.p2refresh_pull_to_refresh);
                break;
        }
    }

    /** Ends the list's own handling of the current touch (press, tap, scroll). */
    void cancelListTouch(MotionEvent ev) {
        // A copy is sent so the caller's event is left unchanged; it is recycled straight after.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // Goes to ListView's handler, not this class's override, so the pull logic does not see
        // the cancel.
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With refresh off, no listener, or a refresh running, every touch goes straight to the
        // list.
        if (canRefresh && refreshListener != null && headerState != REFRESHING) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull counts only if the finger went down while the list was at its top; -1
                    // means no pull is being tracked.
                    pullStartY = isAtTop() ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // If the list reaches its top during a move, the pull starts from that point.
                    if (pullStartY < 0 && isAtTop()) {
                        pullStartY = ev.getY();
                    }
                    if (pullStartY >= 0) {
                        // the header follows the finger at half its speed
                        int pull = (int) ((ev.getY() - pullStartY) / 2);
                        if (pull > 0 && isAtTop()) {
                            if (headerState == DONE) {
                                // On the first frame of a pull the list's own scroll or press is
                                // cancelled, so it does not also act on the gesture.
                                cancelListTouch(ev);
                            }
                            headerState = pull >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
                            showHeaderState();
                            headerView.setPadding(0, pull - headerHeight, 0, 0);
                            // Keeps the header row in place at the top while its padding grows.
                            setSelection(0);
                            return true;
                        } else if (headerState != DONE) {
                            headerState = DONE;
                            showHeaderState();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    pullStartY = -1;
                    if (headerState == PULL_TO_REFRESH || headerState == RELEASE_TO_REFRESH) {
                        // Only a real ACTION_UP past the threshold refreshes; a cancel or a short
                        // pull snaps the header back.
                        if (headerState == RELEASE_TO_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                            startRefresh();
                        } else {
                            headerState = DONE;
                            showHeaderState();
                        }
                        // The release is consumed, so the list does not treat the end of a pull as
                        // a tap.
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        // True when the header is the first visible row and its top is not above the list's top;
        // an empty list counts as being at the top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    @Override
    public void onClick(View view) {
        // the footer
        startLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so the last visible position equals
        // getCount() - 1 only when the footer is on screen.
        if (autoLoadMore && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    /**
     * Nothing is done while scrolling; auto load waits for the idle state.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
