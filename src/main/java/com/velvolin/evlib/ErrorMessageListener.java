package com.velvolin.evlib;

import android.os.Message;

class ErrorMessageListener
  implements com.android.volley.Response.ErrorListener
{
	final MainActivity activity;

	ErrorMessageListener(MainActivity activity)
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
