/*
 * Handles the order response by status string. On a placed order it saves the order and starts the
 * poll runnable; on a pledge or auth shortfall it shows a wallet prompt dialog; on settlement it
 * builds host.orderInfo; on an expired token it clears the token and sends the user to login.
 * Every other outcome, and any JSON error, reaches host.uiHandler as a message code. Dialog and
 * login work is posted through host.statusTipText so that it runs on the UI thread.
 */
package com.velvolin.evlib.map;

import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response;
import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class OrderStatusListener implements Response.Listener<JSONObject> {

    final SiteMapFragment host;

    OrderStatusListener(SiteMapFragment host) {
        this.host = host;
    }

    /**
     * onResponse 用车时处理response
     *
     * @param arg0
     */
    @Override
    public void onResponse(JSONObject arg0) {
        handleOrderStatus((JSONObject) arg0);
    }// end of onResponse

    /**
     * 处理订单相关响应
     *
     * @param res0 返回response
     */
    public void handleOrderStatus(JSONObject res0) {
        try {
            String status = res0.getString(RequestParam.STATUS.getValue());
            String msg = res0.getString(RequestParam.MSG.getValue());
            if (status.equals("210023")) { // 用户下单成功210023,
                // 轮询车锁状态
                String data = res0.getString(RequestParam.DATA.getValue());
                JSONObject order_data = new JSONObject(data);
                String orderid = order_data.getString("orderid");
                // The order id is written into host.currentOrder before the order is inserted into
                // orderCache, so the saved copy carries it.
                host.currentOrder.setOrderId(orderid);
                host.orderCache.insertOrder(host.currentOrder);
                // The remaining time starts at 30 × 60 × 1000 = 1800000 ms, kept as a string in
                // stationName, the field CarListListener fills from reserve.
                host.stationName = "1800000"; // 剩余时间设为 30分钟
                // Removing then posting keeps a single pending poll, and its first run comes a
                // second later.
                host.pollHandler.removeCallbacks(host.pollRunnable); // 移除轮询
                host.pollHandler.postDelayed(host.pollRunnable, 1000); // 延迟轮询时间
                // 发送msg 给handler
                Message msg0 = new Message();
                msg0.what = 101;
                msg0.obj = msg;
                host.uiHandler.sendMessage(msg0);
            } else if ("210082".equals(status)) { // 押金或认证状态不满足
                String data = res0.getString(RequestParam.DATA.getValue());
                JSONObject msgData = new JSONObject(data);
                String leftPledge = msgData.getString(RequestParam.SUMPLEDGE.getValue());
                String userStatus = msgData.getString(RequestParam.USERSTATUS.getValue());
                // The prompt shows when the pledge is empty or "0", or when userStatus is "0", "1"
                // or "3". For example, pledge "0" with status "2" shows the prompt, while pledge
                // "500" with status "2" sends message 4000.
                if (TextUtils.isEmpty(leftPledge) || "0".equals(leftPledge) || "1".equals(userStatus) || "0".equals(userStatus)
                        || "3".equals(userStatus)) {
                    // Posted to statusTipText so the dialog is built on the UI thread.
                    host.statusTipText.post(new WalletPromptTask(OrderStatusListener.this, userStatus, leftPledge));
                } else {
                    Message msg0 = new Message();
                    msg0.what = 4000;
                    msg0.obj = msg;
                    host.uiHandler.sendMessage(msg0);
                }
            } else if (status.equals("210034")) { // 订单结算信息
                JSONObject msgData = res0.getJSONObject(RequestParam.DATA.getValue());
                String startsite = msgData.getString("startpoint");
                String endsite = msgData.getString("endpoint");
                String orderid = msgData.getString("orderid");
                String rent = msgData.getString("paymoney");
                // carid receives the starttime field and starttime the endtime field; below they
                // are stored as start time and end time in that order.
                String carid = msgData.getString("starttime");
                String starttime = msgData.getString("endtime");
                String partner = msgData.getString(RequestParam.PARTNER.getValue());
                String seller = msgData.getString(RequestParam.SELLER.getValue());
                String private_key = msgData.getString(RequestParam.PRIVATE_KEY.getValue());
                String alipayurl = msgData.getString(RequestParam.ALIPAYURL.getValue());
                String orderStatus = msgData.getString(RequestParam.ORDERSTATUS.getValue());
                String accidentStatus = msgData.getString(RequestParam.ACCIDENTSTATUS.getValue());
                String infringeStatus = msgData.getString(RequestParam.INFRINGESTATUS.getValue());
                // A fresh OrderInfo replaces any earlier one, so readers of host.orderInfo see
                // only the latest settlement.
                host.orderInfo = new OrderInfo();
                host.orderInfo.setStartPoint(startsite);
                host.orderInfo.setEndPoint(endsite);
                host.orderInfo.setOrderId(orderid);
                host.orderInfo.setPayMoney(rent + "");
                host.orderInfo.setStartTime(carid);
                host.orderInfo.setEndTime(starttime);
                host.orderInfo.setPartner(partner);
                host.orderInfo.setSeller(seller);
                host.orderInfo.setAlipayUrl(alipayurl);
                host.orderInfo.setPrivateKey(private_key);
                host.orderInfo.setAccidentStatus(accidentStatus);
                host.orderInfo.setInfringeStatus(infringeStatus);
                host.orderInfo.setOrderStatus(orderStatus);
                // 发送msg 给handler
                Message msg0 = new Message();
                // The message code equals the status number, and obj carries the OrderInfo rather
                // than the msg text.
                msg0.what = 210034;
                msg0.obj = host.orderInfo;
                host.uiHandler.sendMessage(msg0);
            } else if ("200004".equals(status)) { // token过期
                ConfigPrefs.remove("tokenid");
                // Unlike the token branches in the other listeners, this one also closes the
                // loading dialog and opens login, through ResetTask on the UI thread.
                host.statusTipText.post(new ResetTask(OrderStatusListener.this));
            } else { // 其它状态
                Message msg0 = new Message();
                msg0.what = 102;
                msg0.obj = msg;
                host.uiHandler.sendMessage(msg0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error in any branch sends message 4 with no text; an order id already set or
            // saved stays.
            Message msg0 = new Message();
            msg0.what = 4;
            host.uiHandler.sendMessage(msg0);
        }
    }// end of handleOrderStatus
}
