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
  public void fadeSplash(View view)
  {
    AlphaAnimation animation = new AlphaAnimation(1.0F, owner.activity.hideSplash ? 0 : 1);
    animation.setDuration(800L);
    animation.setAnimationListener(new FadeAnimationListener(this));
    owner.activity.splashView.startAnimation(animation);
  }
}
