/*
 * Reacts to the splash fade-out started by SplashFadeRunnable: its start clears the window
 * background, and its end hides the splash view when hideSplash is set.
 */
package com.velvolin.evlib;

import android.view.View;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {		
	SplashAnimationListener(SplashFadeRunnable cls) {
		parent = cls;
	}
	public void onAnimationStart(Animation animation) {
		parent.activity.getWindow().setBackgroundDrawable(null);		
	}
	public void onAnimationRepeat(Animation animation) { }
	public void onAnimationEnd(Animation animation) {
		if (parent.activity.hideSplash) {
			parent.activity.splashView.setVisibility(View.GONE);
		}
    	// initGuide runs whether or not the splash view was hidden.
    	parent.activity.initGuide();
	}
	
	private final SplashFadeRunnable parent;
}
