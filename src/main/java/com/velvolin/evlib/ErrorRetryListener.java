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

  public void onErrorResponse(com.android.volley.VolleyError paramv)
  {
    Message localMessage = new Message();
    localMessage.what = 404;
    activity.uiHandler.sendMessage(localMessage);
  }
}
