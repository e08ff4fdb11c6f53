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
  public void onResponse(JSONObject response)
  {
    handleUpdateResponse(response);
  }

  public void handleUpdateResponse(JSONObject response)
  {
    try
    {
      String str1 = response.getString(RequestParam.STATUS.getValue());
      String str2 = response.getString(RequestParam.MSG.getValue());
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
        JSONObject data = response.getJSONObject(RequestParam.DATA.getValue());
        String str3 = data.getString("sysDownload");
        ConfigPrefs.putBoolean("isNeedUpdate", true);
        ConfigPrefs.putString("updateApkUrl", str3);
        String str4 = data.getString("renewalCoerce");
        String str5 = data.getString("renewalMsg");
        activity.showMessage(str5, str4);
        return;
      }
      activity.guideEnabled = false;
      Message failMsg = new Message();
      failMsg.what = 105;
      failMsg.obj = str2;
      activity.uiHandler.sendMessage(failMsg);
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      activity.guideEnabled = false;
      Message errorMsg = new Message();
      errorMsg.what = 404;
      activity.uiHandler.sendMessage(errorMsg);
    }
  }
}
