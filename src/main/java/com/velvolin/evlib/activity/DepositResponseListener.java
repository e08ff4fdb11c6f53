/*
 * Parses the deposit-progress reply for DepositProgress. Status 000000 replaces
 * activity.depositInfo with fields from the data object plus one value from activity.depositItem.
 * It then posts 1001 so that DepositProgressHandler calls bindProgress. Any other status posts
 * -1000 with the server msg, and a JSON error posts 404. No loading dialog is dismissed here.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

import com.velvolin.evlib.model.DepositInfo;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class DepositResponseListener implements com.android.volley.Response.Listener<JSONObject> {

  final DepositProgress activity;
  DepositResponseListener(DepositProgress depositProgress) {
    activity = depositProgress;
  }
  @Override
  public void onResponse(JSONObject object) {
      parseDeposit((JSONObject) object);
  }
  /**
   * 获取保证金进度
   */
  public void parseDeposit(JSONObject json) {
    try {
      String status = json.getString(RequestParam.STATUS.getValue());
      String msg = json.getString(RequestParam.MSG.getValue());
      if (status.equals("000000")) {// 查询到数据，更新界面
        JSONObject data = json.getJSONObject(RequestParam.DATA.getValue());
        // depositInfo is replaced before its fields are read, so a missing required key leaves a
        // partly filled object and posts 404 instead of 1001.
        activity.depositInfo = new DepositInfo();
        activity.depositInfo.e(data.getString("amount"));
        activity.depositInfo.g(data.getString("bankcard"));
        activity.depositInfo.f(data.getString("takername"));
        activity.depositInfo.d(data.getString(RequestParam.STATUS.getValue()));
        activity.depositInfo.c(data.getString("wordercode"));
        // Taken from the activity's depositItem, not the reply, so depositItem must be set before
        // the reply arrives.
        activity.depositInfo.h(activity.depositItem.e());
        activity.depositInfo.i(data.getString("applytime"));
        activity.depositInfo.b(data.getString("approvereason"));
        activity.depositInfo.a(data.getString("bankname"));
        // approvetime and transfertime may be absent. Each falls back to an empty string instead
        // of failing the whole parse.
        try {
          activity.depositInfo.j(data.getString("approvetime"));
        } catch (JSONException e) {
          e.printStackTrace();
          activity.depositInfo.j("");
        }
        try {
          activity.depositInfo.k(data.getString("transfertime"));
        } catch (Exception e) {
          activity.depositInfo.k("");
        }

        Message message = new Message();
        message.what = 1001;
        activity.handler.sendMessage(message);
      } else {// 查询失败
        Message message = new Message();
        message.obj = msg;
        message.what = -1000;
        activity.handler.sendMessage(message);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Message message = new Message();
      message.what = 404;
      activity.handler.sendMessage(message);
    }
  }
  
}
