/*
 * Makes the activity's splash logo visible, then fades the logo and the version text from
 * transparent to opaque over 500 ms with a linear rate.
 */
package com.velvolin.evlib;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;

class FadeInRunnable implements Runnable {
	FadeInRunnable(MainActivity cls) {
		activity = cls;
	}
	public void run() {
		
		activity.splashLogoView.setVisibility(View.VISIBLE);
		AlphaAnimation _tAnim = new AlphaAnimation(0f, 1f);
		_tAnim.setDuration(500);
		// setFillAfter keeps both views fully opaque once the animation ends, instead of snapping
		// back.
		_tAnim.setFillAfter(true);		
		_tAnim.setInterpolator(new LinearInterpolator());
		activity.splashLogoView.startAnimation(_tAnim);
		activity.versionText.startAnimation(_tAnim);
	}
	
	final MainActivity activity;	
}
