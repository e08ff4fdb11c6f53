package com.velvolin.evlib;

import android.view.MotionEvent;
import android.view.View;

class TouchInterceptor
    implements View.OnTouchListener
{
	final MainActivity activity;

  TouchInterceptor(MainActivity activity)
  {
    this.activity = activity;
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    return true;
  }
}
