package com.velvolin.evlib;

import android.os.Message;

class ErrorRetryListener
    implements com.android.volley.Response.ErrorListener
{
	final MainActivity activity;

  ErrorRetryListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public void onErrorResponse(com.android.volley.VolleyError error)
  {
    Message msg = new Message();
    msg.what = 404;
    activity.uiHandler.sendMessage(msg);
  }
}
