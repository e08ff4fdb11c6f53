package com.velvolin.evlib;

import android.os.Message;

import com.velvolin.evlib.model.OrderRequest;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class OrderStatusListener
    implements com.android.volley.Response.Listener<JSONObject>
{
	final MainActivity activity;
    private final String userId;

  OrderStatusListener(MainActivity activity, String userId)
  {
      this.activity = activity;

	  this.userId = userId;
  }

  @Override
  public void onResponse(JSONObject paramObject)
  {
    handleOrderResponse((JSONObject)paramObject);
  }

  public void handleOrderResponse(JSONObject paramJSONObject)
  {
    try
    {
      String str2 = paramJSONObject.getString(RequestParam.STATUS.getValue());
      String str1 = paramJSONObject.getString(RequestParam.MSG.getValue());
      if (str2.equals("210021"))
      {
        JSONObject localJSONObject = new JSONObject(paramJSONObject.getString(RequestParam.DATA.getValue()));
        String str3 = localJSONObject.getString("orderid");
        String str4 = localJSONObject.getString("carid");
        String str5 = localJSONObject.getString(RequestParam.STATUS.getValue());
        if ("1".equals(str5))
        {
          ConfigPrefs.putBoolean("hasorder", true);
          ConfigPrefs.putBoolean("usingcar", false);
        }
        else
        {
        	if ("3".equals(str5)) {
                ConfigPrefs.putBoolean("hasorder", false);
                ConfigPrefs.putBoolean("usingcar", true);
        	}
        }
        activity.locationCache.clearOrders();

          OrderRequest localOrderRequest = new OrderRequest(str3,str4,userId,"110");
        activity.locationCache.insertOrder(localOrderRequest);
        Message localMessage1 = new Message();
        localMessage1.what = 103;
        localMessage1.obj = str1;
        activity.uiHandler.sendMessage(localMessage1);
      }
      else if ((str2.equals("200021")) || (str2.equals("200012")) || (str2.equals("200011")) || (str2.equals("200027")) || (str2.equals("200003")))
      {
    	  activity.locationCache.clearOrders();
        Message localMessage3 = new Message();
        localMessage3.what = 103;
        localMessage3.obj = str1;
        activity.uiHandler.sendMessage(localMessage3);
      }
      else if (str2.equals("200004"))
      {
    	  ConfigPrefs.remove("tokenid");
        Message localMessage2 = new Message();
        localMessage2.what = 104;
        localMessage2.obj = str1;
        activity.uiHandler.sendMessage(localMessage2);
      }
      else
      {
        Message localMessage4 = new Message();
        localMessage4.what = 104;
        localMessage4.obj = str1;
        activity.uiHandler.sendMessage(localMessage4);
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      Message localMessage5 = new Message();
      localMessage5.what = 404;
      activity.uiHandler.sendMessage(localMessage5);
    }
  }
}
