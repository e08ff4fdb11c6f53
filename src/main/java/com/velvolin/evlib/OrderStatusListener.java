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
  public void onResponse(JSONObject response)
  {
    handleOrderResponse(response);
  }

  public void handleOrderResponse(JSONObject response)
  {
    try
    {
      String str2 = response.getString(RequestParam.STATUS.getValue());
      String str1 = response.getString(RequestParam.MSG.getValue());
      if (str2.equals("210021"))
      {
        JSONObject data = new JSONObject(response.getString(RequestParam.DATA.getValue()));
        String str3 = data.getString("orderid");
        String str4 = data.getString("carid");
        String str5 = data.getString(RequestParam.STATUS.getValue());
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

          OrderRequest order = new OrderRequest(str3,str4,userId,"110");
        activity.locationCache.insertOrder(order);
        Message orderMsg = new Message();
        orderMsg.what = 103;
        orderMsg.obj = str1;
        activity.uiHandler.sendMessage(orderMsg);
      }
      else if ((str2.equals("200021")) || (str2.equals("200012")) || (str2.equals("200011")) || (str2.equals("200027")) || (str2.equals("200003")))
      {
    	  activity.locationCache.clearOrders();
        Message noOrderMsg = new Message();
        noOrderMsg.what = 103;
        noOrderMsg.obj = str1;
        activity.uiHandler.sendMessage(noOrderMsg);
      }
      else if (str2.equals("200004"))
      {
    	  ConfigPrefs.remove("tokenid");
        Message expiredMsg = new Message();
        expiredMsg.what = 104;
        expiredMsg.obj = str1;
        activity.uiHandler.sendMessage(expiredMsg);
      }
      else
      {
        Message failMsg = new Message();
        failMsg.what = 104;
        failMsg.obj = str1;
        activity.uiHandler.sendMessage(failMsg);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      Message errorMsg = new Message();
      errorMsg.what = 404;
      activity.uiHandler.sendMessage(errorMsg);
    }
  }
}
