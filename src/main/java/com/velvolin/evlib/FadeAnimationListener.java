package com.velvolin.evlib;

import android.view.View;
import android.view.animation.Animation;

class FadeAnimationListener
    implements Animation.AnimationListener
{
	final SplashTapAnimator host;

  FadeAnimationListener(SplashTapAnimator host)
  {
    this.host = host;
  }

  public void onAnimationStart(Animation animation)
  {
    host.owner.activity.getWindow().setBackgroundDrawable(null);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationEnd(Animation animation)
  {
    if (host.owner.activity.hideSplash)
      host.owner.activity.splashView.setVisibility(View.GONE);
    host.owner.activity.initGuide();
  }
}
