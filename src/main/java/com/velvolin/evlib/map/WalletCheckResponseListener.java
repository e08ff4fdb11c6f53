/*
 * Reacts to the wallet and order check reply for the map fragment by status code. A deposit and
 * verification reply either only closes the loading dialog or opens the step hint dialog. A
 * blocked reply shows the rent-disabled dialog, and an order reply builds OrderInfo and sends code
 * 210034. A plain success opens the confirm dialog with the values given at construction. Dialog
 * and logout work is posted onto statusTipText; other outcomes go to uiHandler as numbered
 * messages.
 */
package com.velvolin.evlib.map;

import android.os.Message;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

/**
 * 发送的订单检测返回值
 *
 */
class WalletCheckResponseListener implements Response.Listener<JSONObject> {

    final SiteMapFragment owner;

    /**
     * Values given when the request was made. Only the 000000 branch uses them, because the 210082
     * branch reads fresh values from the reply.
     */
    private final String sumPledge;

    private final String userStatus;

    WalletCheckResponseListener(final SiteMapFragment fragment, final String userStatus,
            final String sumPledge) {
        super();
        owner = fragment;
        this.userStatus = userStatus;
        this.sumPledge = sumPledge;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleWalletResponse(response);
    }

    public void handleWalletResponse(JSONObject jsonObject) {
        try {
            String status = jsonObject.getString(RequestParam.STATUS.getValue());
            // msg is read before the status test, so a reply without it takes the JSONException
            // path to code 4 whatever its status.
            String msg = jsonObject.getString(RequestParam.MSG.getValue());
            if ("210082".equals(status)) {
                // 读取押金和用户认证状态
                String datas = jsonObject.getString(RequestParam.DATA.getValue());
                JSONObject dataJson = new JSONObject(datas);
                // These locals shadow the fields, so the step dialog gets the server's values
                // rather than the constructor's.
                String sumPledge = dataJson.getString(RequestParam.SUMPLEDGE.getValue());
                String userStatus = dataJson.getString(RequestParam.USERSTATUS.getValue());

                // A zero deposit with a user status other than 0, 1 and 3 sends code 4000, which
                // only closes the loading dialog. For example, "0" with status "2" ends here. A
                // nonzero deposit, or status 0, 1 or 3, opens the step dialog instead.
                if (!TextUtils.isEmpty(sumPledge) && "0".equals(sumPledge)
                        && !"1".equals(userStatus) && !"0".equals(userStatus)
                        && !"3".equals(userStatus)) {
                    Message message = new Message();
                    message.what = 4000;
                    message.obj = msg;
                    owner.uiHandler.sendMessage(message);
                } else {
                    owner.statusTipText.post(new ShowDepositDialogTask(
                            WalletCheckResponseListener.this, userStatus, sumPledge));
                }
            } else if (status.equals("200101")) {
                // The dialog text comes from the literal "msg" key.
                String message = jsonObject.getString("msg");
                owner.showCarRentDisabledDialog(message);
            } else if (status.equals("210034")) {
                // 获取订单信息
                JSONObject data = jsonObject.getJSONObject(RequestParam.DATA.getValue());
                String startPoint = data.getString("startpoint");
                String endPoint = data.getString("endpoint");
                String orderId = data.getString("orderid");
                String payMoney = data.getString("paymoney");
                String startTime = data.getString("starttime");
                String endTime = data.getString("endtime");
                // All six fields are read before the fragment's orderInfo is replaced, so a
                // missing field leaves the old value and sends code 4.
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
            } else if ("000000".equals(status)) {
                // Posted so the confirm dialog opens on the UI thread that owns statusTipText.
                owner.statusTipText.post(new ProceedDepositTask(WalletCheckResponseListener.this,
                        userStatus, sumPledge));
            } else if (status.equals("200004")) {
                // The token is removed first, then the posted task closes the loading dialog and
                // opens the login screen.
                ConfigPrefs.remove("tokenid");
                owner.statusTipText.post(new LogoutTask(WalletCheckResponseListener.this));
            } else {
                // Any other status shows the server's msg through code 102.
                Message message = new Message();
                message.what = 102;
                message.obj = msg;
                owner.uiHandler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Message message = new Message();
            // A parse failure sends code 4, which only closes the loading dialog.
            message.what = 4;
            owner.uiHandler.sendMessage(message);
        }
    }
}
