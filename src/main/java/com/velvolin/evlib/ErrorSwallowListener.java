package com.velvolin.evlib;

class ErrorSwallowListener
    implements com.android.volley.Response.ErrorListener
{
	final MainActivity activity;

      ErrorSwallowListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public void onErrorResponse(com.android.volley.VolleyError error)
  {
  }
}
