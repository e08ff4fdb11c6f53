package com.velvolin.evlib;

import android.os.Message;

class ErrorResetListener
    implements com.a.a.q.a_2
{
	final MainActivity activity;

      ErrorResetListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public void a(com.a.a.v paramv)
  {
    activity.guideEnabled = false;
    Message localMessage = new Message();
    localMessage.what = 404;
    activity.uiHandler.sendMessage(localMessage);
  }
}
