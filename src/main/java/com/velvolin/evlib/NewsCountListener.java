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
  public void onResponse(JSONObject paramObject)
  {
    handleNewsResponse((JSONObject)paramObject);
  }

  public void handleNewsResponse(JSONObject paramJSONObject)
  {
    try
    {
      String str1 = paramJSONObject.getString(RequestParam.STATUS.getValue());
      String str2 = paramJSONObject.getString(RequestParam.MSG.getValue());
      if (str1.equals("210091"))
      {
        JSONObject localJSONObject = paramJSONObject.getJSONObject(RequestParam.DATA.getValue());
        activity.splashLogoView.post(new NewsCountUpdater(this, localJSONObject));
        return;
      }
      activity.splashLogoView.post(new ToastRunnable(this, str2));
      return;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      Message localMessage = new Message();
      localMessage.what = 404;
      activity.uiHandler.sendMessage(localMessage);
    }
  }
}
