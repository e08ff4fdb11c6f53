package com.velvolin.evlib;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumer
    implements View.OnTouchListener
{
	final MainActivity activity;

  TouchConsumer(MainActivity activity)
  {
    this.activity = activity;
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    return true;
  }
}
