/*
 * Parses the site-info reply for CollectSiteDetail. Status 210045 copies count, parkingcounts,
 * siteImg and address from the data object into activity.siteInfo and posts 100 with the server
 * msg. Any other status posts 101, a JSON error posts 404, and the loading dialog is dismissed on
 * every path.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class SiteInfoResponseListener implements com.android.volley.Response.Listener<JSONObject> {
  final CollectSiteDetail activity;
  SiteInfoResponseListener(CollectSiteDetail collectSiteDetail) {
    activity = collectSiteDetail;
  }
  @Override
  public void onResponse(JSONObject object) {
    parseSiteInfo((JSONObject) object);
  }
  
  public void parseSiteInfo(JSONObject json) {
    try {
      String status = json.getString(RequestParam.STATUS.getValue());
      String msg = json.getString(RequestParam.MSG.getValue());
      if (status.equals("210045")) {
        // data is read as a string and parsed again. All four fields are read before siteInfo is
        // touched, so a missing key leaves siteInfo unchanged.
        JSONObject siteJson = new JSONObject(json.getString(RequestParam.DATA.getValue()));
        String count = siteJson.getString("count");
        String siteImg = siteJson.getString("siteImg");
        String parkingcounts = siteJson.getString("parkingcounts");
        String addr = siteJson.getString("address");
        // siteInfo is updated in place, not replaced, so the activity must have created it before
        // this reply arrives.
        activity.siteInfo.b(count);
        activity.siteInfo.c(parkingcounts);
        activity.siteInfo.a(siteImg);
        activity.siteInfo.d(addr);
        Message message = new Message();
        message.what = 100;
        message.obj = msg;
        activity.handler.sendMessage(message);
      } else {// 获取失败
        Message message = new Message();
        message.what = 101;
        message.obj = msg;
        activity.handler.sendMessage(message);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Message message = new Message();
      message.what = 404;
      activity.handler.sendMessage(message);
    } finally {
      activity.dismissLoading();
    }
  }
}
