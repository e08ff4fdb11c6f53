package com.velvolin.evlib;

import android.os.Message;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckListener
    implements com.android.volley.Response.Listener<JSONObject>
{
	final MainActivity activity;

	UpdateCheckListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResponse(JSONObject paramObject)
  {
    handleUpdateResponse((JSONObject)paramObject);
  }

  public void handleUpdateResponse(JSONObject paramJSONObject)
  {
    try
    {
      String str1 = paramJSONObject.getString(RequestParam.STATUS.getValue());
      String str2 = paramJSONObject.getString(RequestParam.MSG.getValue());
      if (str1.equals("000000"))
      {
        activity.guideEnabled = true;
        ConfigPrefs.putBoolean("isNeedUpdate", false);
        activity.hideSplash = true;
        if (activity.splashView != null)
          activity.splashView.post(new HideSplashRunnable(this));
        return;
      }
      if (str1.equals("111111"))
      {
        JSONObject localJSONObject = paramJSONObject.getJSONObject(RequestParam.DATA.getValue());
        String str3 = localJSONObject.getString("sysDownload");
        ConfigPrefs.putBoolean("isNeedUpdate", true);
        ConfigPrefs.putString("updateApkUrl", str3);
        String str4 = localJSONObject.getString("renewalCoerce");
        String str5 = localJSONObject.getString("renewalMsg");
        activity.showMessage(str5, str4);
        return;
      }
      activity.guideEnabled = false;
      Message localMessage2 = new Message();
      localMessage2.what = 105;
      localMessage2.obj = str2;
      activity.uiHandler.sendMessage(localMessage2);
      return;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      activity.guideEnabled = false;
      Message localMessage1 = new Message();
      localMessage1.what = 404;
      activity.uiHandler.sendMessage(localMessage1);
    }
  }
}
