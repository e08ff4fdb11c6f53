/*
 * Parses the car-list reply for CollectSiteDetail. It rebuilds activity.items from the data array,
 * then tells the activity's handler which status came back, using the status number as
 * message.what. Four statuses fill the list. 210050 also builds activity.carData from a usecar
 * object, and 210049 and 210051 send usecar's orderstatus in place of the server msg. Status
 * 200004 drops the stored tokenid and sends the user to login, and any other status posts 201. A
 * JSON error posts 404, and the loading dialog is dismissed on every path.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

import com.velvolin.evlib.model.CarInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CarListResponseListener implements com.android.volley.Response.Listener<JSONObject> {

  /**
   * The screen whose items list, carData, handler and loading dialog this listener updates.
   */
  final CollectSiteDetail activity;
  CarListResponseListener(CollectSiteDetail collectSiteDetail) {
    activity = collectSiteDetail;
  }

  @Override
  public void onResponse(JSONObject object) {
    parseCarList((JSONObject) object);
  }
  
  /**
   * 获取到可用车辆,加入到列表
   */
  public void parseCarList(JSONObject json) {
    try {
      // The list is cleared before the status is read, so a failure reply or a missing status
      // leaves items empty rather than still holding the previous cars.
      activity.items.clear();
      // getString throws JSONException when status or msg is absent, and that lands in the 404
      // branch below.
      String status = json.getString(RequestParam.STATUS.getValue());
      String msg = json.getString(RequestParam.MSG.getValue());
      // Each list-bearing branch repeats the same per-car mapping. A change to the car fields has
      // to be made in all four loops and in the usecar block.
      if (status.equals("210042")) {
        JSONArray array = json.getJSONArray(RequestParam.DATA.getValue());
        // Cars are appended in array order. An empty data array gives an empty list but still
        // posts the branch's message.
        for (int i = 0; i < array.length(); i++) {
          CarInfo info = new CarInfo();
          JSONObject carjson = array.getJSONObject(i);
          info.f(carjson.getString("carid"));
          info.l(carjson.getString("elec"));
          info.m(carjson.getString("image"));
          info.g(carjson.getString("plateid"));
          info.i(carjson.getString("price"));
          // Receives an empty string, not a field from the reply.
          info.j("");
          info.h(carjson.getString("seats"));
          info.k(carjson.getString("type"));
          info.e(carjson.getString("km"));
          info.c(carjson.getString("powertype"));
          info.d(carjson.getString("vehicletype"));
          info.a(carjson.getString("nightprice"));
          info.b(carjson.getString("dayprice"));
          // A missing key in any element throws midway through the loop, so items can hold a
          // partial list when the 404 message goes out.
          activity.items.add(info);
        }
        Message message = new Message();
        // message.what reuses the status number, so the handler can switch on the same code the
        // server sent.
        message.what = 210042;
        message.obj = msg;
        activity.handler.sendMessage(message);
      } else if (status.equals("210050")) {
        JSONArray array = json.getJSONArray(RequestParam.DATA.getValue());
        for (int i = 0; i < array.length(); i++) {
          CarInfo info = new CarInfo();
          JSONObject carjson = array.getJSONObject(i);
          info.f(carjson.getString("carid"));
          info.l(carjson.getString("elec"));
          info.m(carjson.getString("image"));
          info.g(carjson.getString("plateid"));
          info.i(carjson.getString("price"));
          info.j("");
          info.h(carjson.getString("seats"));
          info.k(carjson.getString("type"));
          info.e(carjson.getString("km"));
          info.c(carjson.getString("powertype"));
          info.d(carjson.getString("vehicletype"));
          info.a(carjson.getString("nightprice"));
          info.b(carjson.getString("dayprice"));
          activity.items.add(info);
        }
        // Only this branch reads usecar into carData. carData is replaced before its fields are
        // read, so a missing key leaves a partly filled carData and posts 404.
        JSONObject usecarjson = json.getJSONObject("usecar");
        activity.carData = new CarInfo();
        activity.carData.f(usecarjson.getString("carid"));
        activity.carData.l(usecarjson.getString("elec"));
        activity.carData.m(usecarjson.getString("image"));
        activity.carData.g(usecarjson.getString("plateid"));
        activity.carData.i(usecarjson.getString("price"));
        activity.carData.j("");
        activity.carData.h(usecarjson.getString("seats"));
        activity.carData.k(usecarjson.getString("type"));
        activity.carData.e(usecarjson.getString("km"));
        activity.carData.c(usecarjson.getString("powertype"));
        activity.carData.d(usecarjson.getString("vehicletype"));
        activity.carData.a(usecarjson.getString("nightprice"));
        activity.carData.b(usecarjson.getString("dayprice"));
        Message message = new Message();
        message.what = 210050;
        message.obj = msg;
        activity.handler.sendMessage(message);
      } else if (status.equals("210049")) {
        JSONArray array = json.getJSONArray(RequestParam.DATA.getValue());
        for (int i = 0; i < array.length(); i++) {
          CarInfo info = new CarInfo();
          JSONObject carjson = array.getJSONObject(i);
          info.f(carjson.getString("carid"));
          info.l(carjson.getString("elec"));
          info.m(carjson.getString("image"));
          info.g(carjson.getString("plateid"));
          info.i(carjson.getString("price"));
          info.j("");
          info.h(carjson.getString("seats"));
          info.k(carjson.getString("type"));
          info.e(carjson.getString("km"));
          info.c(carjson.getString("powertype"));
          info.d(carjson.getString("vehicletype"));
          info.a(carjson.getString("nightprice"));
          info.b(carjson.getString("dayprice"));
          activity.items.add(info);
        }
        JSONObject usecarjson = json.getJSONObject("usecar");
        // For this status the handler gets usecar's orderstatus, not the server msg.
        String orderstatus = usecarjson.getString("orderstatus");
        Message message = new Message();
        message.what = 210049;
        message.obj = orderstatus;
        activity.handler.sendMessage(message);
      } else if (status.equals("210051")) {
        JSONArray array = json.getJSONArray(RequestParam.DATA.getValue());
        for (int i = 0; i < array.length(); i++) {
          CarInfo info = new CarInfo();
          JSONObject carjson = array.getJSONObject(i);
          info.f(carjson.getString("carid"));
          info.l(carjson.getString("elec"));
          info.m(carjson.getString("image"));
          info.g(carjson.getString("plateid"));
          info.i(carjson.getString("price"));
          info.j("");
          info.h(carjson.getString("seats"));
          info.k(carjson.getString("type"));
          info.e(carjson.getString("km"));
          info.c(carjson.getString("powertype"));
          info.d(carjson.getString("vehicletype"));
          info.a(carjson.getString("nightprice"));
          info.b(carjson.getString("dayprice"));
          activity.items.add(info);
        }
        JSONObject usecarjson = json.getJSONObject("usecar");
        String orderstatus = usecarjson.getString("orderstatus");
        Message message = new Message();
        message.what = 210051;
        message.obj = orderstatus;
        activity.handler.sendMessage(message);
      } else if ("200004".equals(status)) {
        // Removes the saved tokenid before redirecting to login. No handler message is sent on
        // this path.
        ConfigPrefs.remove("tokenid");
        activity.gotoLogin();
      } else {// 查询失败
        // Any status not matched above is reported as 201 with the server's msg.
        Message message = new Message();
        message.what = 201;
        message.obj = msg;
        activity.handler.sendMessage(message);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      // Parse failures share code 404 with CarListErrorListener, so the handler sees both the same
      // way.
      Message message = new Message();
      message.what = 404;
      activity.handler.sendMessage(message);
    } finally {
      // Runs after every branch, including the login redirect and the JSONException path.
      activity.dismissLoading();
    }
  }
}
