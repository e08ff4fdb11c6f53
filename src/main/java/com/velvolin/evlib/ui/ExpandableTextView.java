/*
 * Shows text cut to maxCollapsedLines, with a toggle image that appears only when the text is
 * longer than that. setText sets relayout, so the next onMeasure measures the full text, shows or
 * hides the toggle and applies the line limit. onClick flips collapsed and runs an
 * ExpandCollapseAnimation from the current height to the target height; animationLock, taken with
 * compareAndSet, turns away further toggles until it is cleared. The child views are looked up in
 * onFinishInflate, so setText and onClick work only after inflation has finished.
 */
package com.velvolin.evlib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvolin.evlib.AttrIds;
import com.velvolin.evlib.R;
import com.velvolin.evlib.map.CompletionCallback;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Text that shows at most maxCollapsedLines lines until it is expanded; the toggle button (or a
 * click handed on by the list) animates between the collapsed and the full height. Its children
 * are the TextView expandable_text and the ImageView expand_collapse.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

	/** Told the new state when an expand or collapse animation has ended. */
	public interface OnExpandStateChangeListener {
		void onExpandStateChanged(TextView textView, boolean isExpanded);
	}

	TextView contentView;
	private ImageView toggleView;
	boolean collapsed = true;
	boolean animating;
	final AtomicBoolean animationLock = new AtomicBoolean(false);
	/**
	 * Alpha the text fades in from during an animation; ExpandCollapseAnimation skips the fade
	 * when it is exactly 1.
	 */
	float animAlphaStart;
	int maxCollapsedLines;
	private int animDuration;
	private Drawable expandDrawable;
	private Drawable collapseDrawable;
	/** Set when the text changed, so the next measure decides whether a toggle is needed. */
	private boolean relayout;
	private int collapsedHeight;
	OnExpandStateChangeListener expandStateListener;
	private CompletionCallback clickCallback;

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.Styleable.ExpandableTextView);
		// Without attributes the view uses 2 collapsed lines, a 300 ms animation and a starting
		// alpha of 0.7.
		maxCollapsedLines = a.getInt(AttrIds.Styleable.ExpandableTextView_maxCollapsedLines, 2);
		animDuration = a.getInt(AttrIds.Styleable.ExpandableTextView_animDuration, 300);
		animAlphaStart = a.getFloat(AttrIds.Styleable.ExpandableTextView_animAlphaStart, 0.7f);
		expandDrawable = a.getDrawable(AttrIds.Styleable.ExpandableTextView_expandDrawable);
		collapseDrawable = a.getDrawable(AttrIds.Styleable.ExpandableTextView_collapseDrawable);
		a.recycle();
		if (expandDrawable == null) {
			expandDrawable = getResources().getDrawable(R.drawable.etv_expand);
		}
		if (collapseDrawable == null) {
			collapseDrawable = getResources().getDrawable(R.drawable.etv_collapse);
		}
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		contentView = (TextView) findViewById(R.id.expandable_text);
		toggleView = (ImageView) findViewById(R.id.expand_collapse);
		// collapsed starts true, so the expand image shows first.
		toggleView.setImageDrawable(collapsed ? expandDrawable : collapseDrawable);
		toggleView.setOnClickListener(this);
	}

	public void setText(CharSequence text) {
		relayout = true;
		contentView.setText(text);
		// TextUtils.isEmpty is true for both null and empty text, and either hides the whole view.
		setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	/** Called back when the toggle button is tapped. */
	public void setOnETVClick(CompletionCallback callback) {
		clickCallback = callback;
	}

	@Override
	public void onClick(View view) {
		// The callback runs on every toggle tap, even one that then does nothing because of the
		// checks below.
		if (view == toggleView && clickCallback != null) {
			clickCallback.onComplete();
		}
		// A hidden toggle means the text fits, so clicks do nothing; a lock that is already held
		// rejects a click during an animation.
		if (toggleView.getVisibility() != View.VISIBLE || !animationLock.compareAndSet(false, true)) {
			return;
		}
		collapsed = !collapsed;
		toggleView.setImageDrawable(collapsed ? expandDrawable : collapseDrawable);
		int startHeight = getHeight();
		int endHeight;
		if (collapsed) {
			endHeight = collapsedHeight;
		} else {
			// Remembers the collapsed height so a later collapse returns to it.
			collapsedHeight = startHeight;
			contentView.setMaxLines(Integer.MAX_VALUE);
			// The part of the view outside the text stays the same; for example, a view 120 high
			// holding text 60 high, with full text 200 high, expands to 260.
			endHeight = startHeight - contentView.getHeight() + fullTextHeight();
		}
		ExpandCollapseAnimation animation = new ExpandCollapseAnimation(this, startHeight, endHeight);
		animation.setDuration(animDuration);
		animation.setAnimationListener(new ExpandAnimationListener(this));
		clearAnimation();
		startAnimation(animation);
	}

	private int fullTextHeight() {
		Layout layout = contentView.getLayout();
		if (layout == null) {
			// With no layout yet, the current height is used instead.
			return contentView.getHeight();
		}
		// getLineTop of the line count is the bottom of the last line, which is the full text
		// height before padding is added.
		return layout.getLineTop(contentView.getLineCount()) + contentView.getCompoundPaddingTop()
				+ contentView.getCompoundPaddingBottom();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The special measuring runs only once after each setText; otherwise this measures
		// normally.
		if (!relayout || getVisibility() == View.GONE) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		relayout = false;
		// Measure the whole text first; a toggle is only needed when it is longer than allowed.
		toggleView.setVisibility(View.GONE);
		contentView.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Text that fits leaves the toggle hidden and the full text shown.
		if (contentView.getLineCount() <= maxCollapsedLines) {
			return;
		}
		if (collapsed) {
			contentView.setMaxLines(maxCollapsedLines);
		}
		toggleView.setVisibility(View.VISIBLE);
		// Measured again because the line limit and the toggle's visibility have changed the size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	static void applyAlphaAnimation(View view, float alpha) {
		view.setAlpha(alpha);
	}
}
