package com.velvolin.evlib;

import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class StatusJsonListener
    implements com.android.volley.Response.Listener<JSONObject>
{
	final MainActivity activity;

  StatusJsonListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResponse(JSONObject response)
  {
    checkStatus(response);
  }

  public void checkStatus(JSONObject response)
  {
    try
    {
      if (response.getString(RequestParam.STATUS.getValue()).equals("000000"))
        return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
