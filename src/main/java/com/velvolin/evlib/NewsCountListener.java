package com.velvolin.evlib;

import android.os.Message;

import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class NewsCountListener
    implements com.android.volley.Response.Listener<JSONObject>
{
	final MainActivity activity;

      NewsCountListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResponse(JSONObject response)
  {
    handleNewsResponse(response);
  }

  public void handleNewsResponse(JSONObject response)
  {
    try
    {
      String str1 = response.getString(RequestParam.STATUS.getValue());
      String str2 = response.getString(RequestParam.MSG.getValue());
      if (str1.equals("210091"))
      {
        JSONObject data = response.getJSONObject(RequestParam.DATA.getValue());
        activity.splashLogoView.post(new NewsCountUpdater(this, data));
        return;
      }
      activity.splashLogoView.post(new ToastRunnable(this, str2));
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      Message msg = new Message();
      msg.what = 404;
      activity.uiHandler.sendMessage(msg);
    }
  }
}
