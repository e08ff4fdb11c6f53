/*
 * Fades the splash view out over 800 ms when the activity's pendingFlag is set; otherwise it posts
 * a SplashTapAnimator on the splash image to run one second later.
 */
package com.velvolin.evlib;

import android.view.animation.AlphaAnimation;

class SplashFadeRunnable implements Runnable {
	SplashFadeRunnable(MainActivity cls) {
		activity = cls;
	}
	public void run() {
		if(activity.pendingFlag){
			AlphaAnimation _tAnim = new AlphaAnimation(1.0f, 0.0f);
			_tAnim.setDuration(800);
			_tAnim.setAnimationListener(new SplashAnimationListener(this));		    
			activity.splashView.startAnimation(_tAnim);
		}else{
			activity.splashImage.postDelayed(new SplashTapAnimator(this), 1000);
		}
	}
	
	final MainActivity activity;	
}
