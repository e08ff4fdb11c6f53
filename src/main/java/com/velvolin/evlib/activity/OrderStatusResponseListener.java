/*
 * Parses CollectSiteDetail's booking reply and routes it by status. 210023 records the returned
 * order id on activity.bookingInfo, stores it through userCache and posts 300. 210082 may show a
 * step hint dialog, and 210034 builds activity.unpaidOrder with payment fields and posts 210034.
 * 200004 clears tokenid and goes to login, and any other status posts 302. JSON errors post 404,
 * and the loading dialog is dismissed on every path.
 */
package com.velvolin.evlib.activity;

import android.os.Message;
import android.text.TextUtils;

import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class OrderStatusResponseListener implements com.android.volley.Response.Listener<JSONObject> {

  final CollectSiteDetail activity;
  OrderStatusResponseListener(CollectSiteDetail collectSiteDetail) {
    activity = collectSiteDetail;
  }

  @Override
  public void onResponse(JSONObject object) {
    parseOrderStatus((JSONObject) object);
  }

  public void parseOrderStatus(JSONObject json) {
    try {
      String status = json.getString(RequestParam.STATUS.getValue());
      String msg = json.getString(RequestParam.MSG.getValue());
      if (status.equals("210023")) {
        // data is read with getString and parsed into its own JSONObject before orderid is taken
        // from it.
        String data = json.getString(RequestParam.DATA.getValue());
        JSONObject datajson = new JSONObject(data);
        String orderid = datajson.getString("orderid");
        activity.bookingInfo.a(orderid);
        // bookingInfo gets the order id before it is stored, so the cached booking carries that
        // id.
        activity.userCache.insertOrder(activity.bookingInfo);
        // 预约成功
        Message message = new Message();
        message.what = 300;
        message.obj = msg;
        activity.handler.sendMessage(message);
      } else if ("210082".equals(status)) {
        // For this status the pledge details come inside the msg field itself, parsed as JSON, not
        // in data.
        String pledge_json = json.getString(RequestParam.MSG.getValue());
        JSONObject pledge_message = new JSONObject(pledge_json);
        String sumPledge = pledge_message.getString(RequestParam.SUMPLEDGE.getValue());
        String userStatus = pledge_message.getString(RequestParam.USERSTATUS.getValue());
        // The dialog appears when sumPledge is empty or userStatus is 1, 0 or 3. For example,
        // userStatus 2 with sumPledge 500 posts nothing, and the handler gets no message.
        if (TextUtils.isEmpty(sumPledge) || "1".equals(userStatus) || "0".equals(userStatus)
            || "3".equals(userStatus)) {
          // Posting through iconImage runs the dialog on the view's UI thread with the view's
          // context.
          activity.iconImage.post(new ShowHintDialogRunnable(this, userStatus, sumPledge));
        }
      } else if (status.equals("210034")// 查询到未支付的订单
      ) {
        // The order object is read from msg here, not from data.
        JSONObject msgJson = json.getJSONObject(RequestParam.MSG.getValue());
        String startPoint = msgJson.getString("startpoint");
        String endPoint = msgJson.getString("endpoint");
        String orderId = msgJson.getString("orderid");
        String paymoney = msgJson.getString("paymoney");
        String startime = msgJson.getString("starttime");
        String endime = msgJson.getString("endtime");
        String partner = msgJson.getString(RequestParam.PARTNER.getValue());
        String seller = msgJson.getString(RequestParam.SELLER.getValue());
        String privateKey = msgJson.getString(RequestParam.PRIVATE_KEY.getValue());
        String alipayUrl = msgJson.getString(RequestParam.ALIPAYURL.getValue());
        // unpaidOrder is replaced only after all ten fields are read, so a missing key keeps the
        // previous order and posts 404.
        activity.unpaidOrder = new OrderInfo();
        activity.unpaidOrder.q(startPoint);
        activity.unpaidOrder.s(endPoint);
        activity.unpaidOrder.t(orderId);
        activity.unpaidOrder.m(paymoney + "");
        activity.unpaidOrder.p(startime);
        activity.unpaidOrder.r(endime);
        activity.unpaidOrder.d(partner);
        activity.unpaidOrder.e(seller);
        activity.unpaidOrder.f(privateKey);
        activity.unpaidOrder.g(alipayUrl);
        Message message = new Message();
        message.what = 210034;
        message.obj = msg;
        activity.handler.sendMessage(message);
      } else if (status.equals("200004")) {
        ConfigPrefs.remove("tokenid");
        activity.gotoLogin();
      } else {
        Message message = new Message();
        message.what = 302;
        message.obj = msg;
        activity.handler.sendMessage(message);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Message message = new Message();
      message.what = 404;
      activity.handler.sendMessage(message);
    } finally {
      // Runs on every path, so a 210082 reply also ends loading. HintDialogListener dismisses it
      // again once the dialog shows.
      activity.dismissLoading();
    }
  }
}
