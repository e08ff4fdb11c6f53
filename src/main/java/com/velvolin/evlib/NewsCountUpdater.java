package com.velvolin.evlib;

import android.text.TextUtils;
import android.util.Log;

import com.velvolin.evlib.storage.ConfigPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class NewsCountUpdater
    implements Runnable
{
	final NewsCountListener listener;
    private final JSONObject data;

  NewsCountUpdater(NewsCountListener listener, JSONObject data)
  {
      this.listener = listener;

    this.data = data;
  }

  public void run()
  {
    try
    {
      String newAction = data.getString("newAction");
      String newMsg = data.getString("newMsg");
      String newCoupon = data.getString("newCoupon");
      
      if(Integer.valueOf(newAction) > 0){
    	  ConfigPrefs.putInt("action_count_cache", Integer.valueOf(newAction));
      }
      
      String prevCoupon = ConfigPrefs.getString("coupon");
      if(TextUtils.isEmpty(prevCoupon))
      {
          prevCoupon = "0";
      }
      int intCoupon = Integer.valueOf(prevCoupon);
      int intNewCoupon = Integer.valueOf(newCoupon);
      int totalCoupon = intCoupon + intNewCoupon;
      String strTotalCoupon = String.valueOf(totalCoupon);
      ConfigPrefs.putString("newAction", newAction);
      ConfigPrefs.putString("keyNewMsg", newMsg);
      ConfigPrefs.putString("coupon", strTotalCoupon);
      Log.i("xxxxx MainActivity222", "newCoupon=" + strTotalCoupon + "newAction=" + newAction + "newMsg=" + newMsg);
      ConfigPrefs.putString("tabMy",strTotalCoupon);
      int iNewAction = Integer.valueOf(newAction);
      if (iNewAction != 0)
      {
    	  listener.activity.msgButton.setHasNew(true);
      }
      int iNewMsg = Integer.valueOf(newMsg);
      if (iNewMsg != 0)
      {
    	  listener.activity.msgButton.setHasNew(true);
      }
      totalCoupon = Integer.valueOf(strTotalCoupon);
      if(totalCoupon != 0 )
      {
    	  listener.activity.myButton.setHasNew(true);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    catch (NumberFormatException e)
    {
      e.printStackTrace();
    }
  }
}
