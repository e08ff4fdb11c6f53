/*
 * Reads the reply on whether the user has an unpaid order for CollectSiteDetail. Status 210034
 * builds activity.unpaidOrder from the data object, sets the hasOrderTopay preference to true and
 * posts 210034 with the server msg. Statuses 200028 and 200027 set the preference to false without
 * a message, 200004 sends the user to login, and other statuses post 102. On every path busy ends
 * true and message 4 is posted last from the finally block.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.util.RequestParam;
import com.velvolin.evlib.storage.ConfigPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class CollectSiteOrderResponseListener implements com.android.volley.Response.Listener<JSONObject> {

  final CollectSiteDetail activity;
  CollectSiteOrderResponseListener(CollectSiteDetail collectSiteDetail) {
    activity = collectSiteDetail;
  }

  @Override
  public void onResponse(JSONObject object) {
    parseOrder((JSONObject) object);
  }

  /**
   * 订单是否存在
   */
  public void parseOrder(JSONObject json) {
    try {
      String status = json.getString(RequestParam.STATUS.getValue());
      String msg = json.getString(RequestParam.MSG.getValue());
      // busy is set here and again in catch and finally, so every path leaves it true, including a
      // failed read of status.
      activity.busy = true;
      if (status.equals("210034")) {// 查询到订单（未支付）
        // All fields are read before unpaidOrder is replaced, so a missing key keeps the previous
        // order object and goes to the 404 path.
        JSONObject msgJson = json.getJSONObject(RequestParam.DATA.getValue());
        String startPoint = msgJson.getString("startpoint");
        String endPoint = msgJson.getString("endpoint");
        String orderId = msgJson.getString("orderid");
        String paymoney = msgJson.getString("paymoney");
        String startime = msgJson.getString("starttime");
        String endime = msgJson.getString("endtime");
        activity.unpaidOrder = new OrderInfo();
        activity.unpaidOrder.q(startPoint);
        activity.unpaidOrder.s(endPoint);
        activity.unpaidOrder.t(orderId);
        activity.unpaidOrder.m(paymoney + "");
        activity.unpaidOrder.p(startime);
        activity.unpaidOrder.r(endime);
        ConfigPrefs.putBoolean("hasOrderTopay", true);
        Message message = new Message();
        message.what = 210034;
        message.obj = msg;
        activity.handler.sendMessage(message);
      } else if (status.equals("200028")
          || status.equals("200027")) {
        // These two statuses only clear the flag. The handler hears of them only through message 4
        // from finally.
        ConfigPrefs.putBoolean("hasOrderTopay", false);
      } else if (status.equals("200004")) {
        // Redirects to login without posting a result message; message 4 still follows from
        // finally.
        activity.gotoLogin();
      } else {// 查询失败
        Message message = new Message();
        message.what = 102;
        message.obj = msg;
        activity.handler.sendMessage(message);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      activity.busy = true;
      Message message = new Message();
      message.what = 404;
      activity.handler.sendMessage(message);
    } finally {
      activity.busy = true;
      Message message = new Message();
      // Message 4 is queued after any result message, including 404, so the handler receives the
      // outcome first and then 4.
      message.what = 4;
      activity.handler.sendMessage(message);
    }
  }
}
