package com.velvolin.evlib;

import android.view.View;

class HideSplashRunnable
    implements Runnable
{
  final UpdateCheckListener listener;

  HideSplashRunnable(UpdateCheckListener listener)
  {
	  this.listener = listener;
  }

  public void run()
  {
	  listener.activity.splashView.setVisibility(View.GONE);
  }
}
