package com.velvolin.evlib;

class ErrorDiscardListener
    implements com.android.volley.Response.ErrorListener
{
	final MainActivity activity;

  ErrorDiscardListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public void onErrorResponse(com.android.volley.VolleyError error)
  {
  }
}
