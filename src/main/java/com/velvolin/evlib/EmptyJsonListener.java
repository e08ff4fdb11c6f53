package com.velvolin.evlib;

import org.json.JSONObject;

class EmptyJsonListener
    implements com.a.a.q.b_2
{
	final MainActivity activity;

  EmptyJsonListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void a(Object paramObject)
  {
    handleJson((JSONObject)paramObject);
  }

  public void handleJson(JSONObject paramJSONObject)
  {
  }
}
