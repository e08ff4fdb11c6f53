package com.velvolin.evlib;

class ErrorDropListener
    implements com.android.volley.Response.ErrorListener
{
	final MainActivity activity;

  ErrorDropListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public void onErrorResponse(com.android.volley.VolleyError error)
  {
  }
}
