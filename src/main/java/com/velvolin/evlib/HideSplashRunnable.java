package com.velvolin.evlib;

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
	  listener.activity.splashView.setVisibility(8);
  }
}
