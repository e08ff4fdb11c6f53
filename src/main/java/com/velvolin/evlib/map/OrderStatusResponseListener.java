/*
 * Handles the order status reply for the map fragment by its status code. An order reply fills a
 * new OrderInfo on the fragment and sends code 210034 to show it. Two codes clear the
 * pending-payment flag, and an invalid token is removed before going to login. Any other status
 * shows the server text through code 102.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

/**
 * 订单状态请求返回
 *
 */
class OrderStatusResponseListener implements Response.Listener<JSONObject> {

    final SiteMapFragment owner;

    OrderStatusResponseListener(final SiteMapFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleOrderStatus(response);
    }

    // 获取订单状态回调处理
    public void handleOrderStatus(JSONObject jsonObject) {
        try {
            String status = jsonObject.getString(RequestParam.STATUS.getValue());
            // msg is read before the status test, so a reply without it falls to code 4 even when
            // its status would be handled.
            String msg = jsonObject.getString(RequestParam.MSG.getValue());
            if (status.equals("210034")) {
                // 获取订单信息
                JSONObject data = jsonObject.getJSONObject(RequestParam.DATA.getValue());
                String startPoint = data.getString("startpoint");
                String endPoint = data.getString("endpoint");
                String orderId = data.getString("orderid");
                String payMoney = data.getString("paymoney");
                String startTime = data.getString("starttime");
                String endTime = data.getString("endtime");
                owner.orderInfo = new OrderInfo();
                owner.orderInfo.setStartPoint(startPoint);
                owner.orderInfo.setEndPoint(endPoint);
                owner.orderInfo.setOrderId(orderId);
                owner.orderInfo.setPayMoney((new StringBuilder(String.valueOf(payMoney)))
                        .toString());
                owner.orderInfo.setStartTime(startTime);
                owner.orderInfo.setEndTime(endTime);
                // 发送Handle
                Message message = new Message();
                message.what = 210034;
                message.obj = owner.orderInfo;
                owner.uiHandler.sendMessage(message);
            } else if (status.equals("200028") || status.equals("200027")) {
                // 清除待支付标记
                ConfigPrefs.putBoolean("hasOrderTopay", false);
            } else if (status.equals("200004")) {
                // token无效，重新登陆
                ConfigPrefs.remove("tokenid");
                // Called directly on the fragment here, not posted through a Runnable.
                owner.goToLogin();
            } else {
                Message message = new Message();
                message.what = 102;
                message.obj = msg;
                owner.uiHandler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 4;
            owner.uiHandler.sendMessage(message);
        }

    }
}
