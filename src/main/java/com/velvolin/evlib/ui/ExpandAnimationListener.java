/*
 * Keeps an ExpandableTextView's animation state in step with its expand or collapse animation. At
 * the start it fades the content from animAlphaStart and marks the view as animating. At the end
 * it releases animationLock and reports the new state as the inverse of collapsed.
 */
package com.velvolin.evlib.ui;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {
	final ExpandableTextView textView;

	ExpandAnimationListener(ExpandableTextView view) {
		textView = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		ExpandableTextView.applyAlphaAnimation(textView.contentView, textView.animAlphaStart);
		textView.animating = true;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		textView.animationLock.set(false);
		textView.clearAnimation();
		textView.animating = false;
		if (textView.expandStateListener != null) {
			textView.expandStateListener.onExpandStateChanged(textView.contentView, !textView.collapsed);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
