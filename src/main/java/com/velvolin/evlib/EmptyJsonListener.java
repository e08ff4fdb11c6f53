package com.velvolin.evlib;

import org.json.JSONObject;

class EmptyJsonListener
    implements com.android.volley.Response.Listener<JSONObject>
{
	final MainActivity activity;

  EmptyJsonListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResponse(JSONObject response)
  {
    handleJson(response);
  }

  public void handleJson(JSONObject response)
  {
  }
}
