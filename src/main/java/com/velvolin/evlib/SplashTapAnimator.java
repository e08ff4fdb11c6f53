package com.velvolin.evlib;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.velvolin.evlib.ui.SplashImageView;

class SplashTapAnimator
    implements SplashImageView.SplashTapListener, Runnable
{
	final SplashFadeRunnable owner;

  SplashTapAnimator(SplashFadeRunnable owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    fadeSplash(owner.activity.splashImage);
  }

  @Override
  public void fadeSplash(View paramView)
  {
    AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, owner.activity.hideSplash ? 0 : 1);
    localAlphaAnimation.setDuration(800L);
    localAlphaAnimation.setAnimationListener(new FadeAnimationListener(this));
    owner.activity.splashView.startAnimation(localAlphaAnimation);
  }
}
