package com.velvolin.evlib;

import android.os.Message;

class ErrorResetListener
    implements com.android.volley.Response.ErrorListener
{
	final MainActivity activity;

      ErrorResetListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public void onErrorResponse(com.android.volley.VolleyError error)
  {
    activity.guideEnabled = false;
    Message msg = new Message();
    msg.what = 404;
    activity.uiHandler.sendMessage(msg);
  }
}
