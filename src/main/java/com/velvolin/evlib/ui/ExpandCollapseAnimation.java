package com.velvolin.evlib.ui;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves an ExpandableTextView's height from one value to another, fading its text in as it goes.
 */
class ExpandCollapseAnimation extends Animation {
	final ExpandableTextView textView;
	private final int startHeight;
	private final int endHeight;

	ExpandCollapseAnimation(ExpandableTextView view, int startHeight, int endHeight) {
		textView = view;
		this.startHeight = startHeight;
		this.endHeight = endHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		ViewGroup.LayoutParams params = textView.getLayoutParams();
		if (interpolatedTime < 1) {
			params.height = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
		} else {
			// At the end the view wraps its text again, cut to the collapsed lines if collapsed.
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			if (textView.collapsed) {
				textView.contentView.setMaxLines(textView.maxCollapsedLines);
			}
		}
		if (Float.compare(textView.animAlphaStart, 1.0f) != 0) {
			ExpandableTextView.applyAlphaAnimation(textView.contentView,
					textView.animAlphaStart + interpolatedTime * (1.0f - textView.animAlphaStart));
		}
		textView.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
