package com.velvolin.evlib;

import com.velvolin.evlib.ui.ToastHelper;

class ToastRunnable
    implements Runnable
{
	final NewsCountListener listener;
    private final String message;

  ToastRunnable(NewsCountListener listener, String message)
  {
    this.listener = listener;
    this.message = message;
  }

  public void run()
  {
    ToastHelper.getInstance().show(listener.activity.getApplicationContext(), 0, this.message, 0);
  }
}
