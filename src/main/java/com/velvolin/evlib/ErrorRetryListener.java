package com.velvolin.evlib;

import android.os.Message;

class ErrorRetryListener
    implements com.a.a.q.a_2
{
	final MainActivity activity;

  ErrorRetryListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public void a(com.a.a.v paramv)
  {
    Message localMessage = new Message();
    localMessage.what = 404;
    activity.uiHandler.sendMessage(localMessage);
  }
}
