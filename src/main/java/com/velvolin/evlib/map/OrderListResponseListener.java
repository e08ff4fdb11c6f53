/*
 * Parses a Volley order-list reply into OrderInfo objects, appends them to the fragment's items
 * and imageHelper, and reports the outcome to the fragment's handler as a message code. Two
 * success statuses share the same parsing. They differ in the code sent (203 or 230) and in how
 * the update-count toast is shown. When refreshType is "1", both call startRefresh and may tell
 * the user how many orders were updated. A logout status drops the stored token and opens login,
 * other statuses forward the server text as 204, and JSON errors send 404. The finally block
 * always dismisses the loading indicator, whichever branch ran.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderListResponseListener implements com.android.volley.Response.Listener<JSONObject> {
    final UseCarFragment fragment;
    /**
     * Numeric string compared as an int: 1 triggers startRefresh and the update toast, and
     * UseCarHandler clears its adapter before adding items when it receives "1"; other values
     * append.
     */
    private final String refreshType;

    OrderListResponseListener(UseCarFragment fragment, String refreshType) {
        this.fragment = fragment;
        this.refreshType = refreshType;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleOrderListResponse(response);
    }

    public void handleOrderListResponse(JSONObject response) {
        Message message;
        try {
            // A missing status or msg key throws JSONException, which ends in message 404 below.
            String status = response.getString(RequestParam.STATUS.getValue());
            String msg = response.getString(RequestParam.MSG.getValue());
            if (status.equals("210024")) {
                ConfigPrefs.putString("timestamp", response.getString(RequestParam.TIMESTAMP.getValue()));
                JSONArray orders = response.getJSONArray(RequestParam.DATA.getValue());
                // retryCount holds the server's updatecount; a value above 0 is what lets the
                // update toast appear after a refresh of type 1.
                fragment.retryCount = response.getInt("updatecount");

                for (int index = 0; index < orders.length(); ++index) {
                    ConfigPrefs.putString("timestamp", response.getString("timestamp"));
                    OrderInfo order = new OrderInfo();
                    JSONObject orderJson = orders.getJSONObject(index);
                    order.setOrderId(orderJson.getString("orderid"));
                    order.setStartPoint(orderJson.getString("startpoint"));
                    order.setEndPoint(orderJson.getString("endpoint"));
                    order.setStartTime(orderJson.getString("starttime"));
                    order.setEndTime(orderJson.getString("endtime"));

                    // The currency suffix is appended here, so payMoney holds display text rather
                    // than a number.
                    order.setPayMoney(orderJson.getString("paymoney") + "元");
                    order.setInfringeStatus(orderJson.getString("infringestatus"));
                    order.setAccidentStatus(orderJson.getString("accidentstatus"));
                    order.setOrderStatus(orderJson.getString("orderstatus"));
                    // Orders are only appended to fragment.items, never cleared here;
                    // UseCarHandler later hands the whole list to the adapter.
                    fragment.items.add(order);
                    fragment.imageHelper.insertOrder(order);
                }

                // A refreshType that is not numeric throws NumberFormatException, which the
                // JSONException catch does not take, though finally still dismisses loading.
                if (Integer.valueOf(refreshType).intValue() == 1) {
                    fragment.startRefresh();
                }

                if ((fragment.retryCount > 0) && (Integer.valueOf(refreshType).intValue() == 1)) {
                    // The toast is posted through cancelText so it runs on the UI thread;
                    // UpdateNoticeRunnable checks the hasorder and usingcar flags only when it
                    // runs.
                    fragment.cancelText.post(new UpdateNoticeRunnable(this));
                }

                // Sent after the loop so the handler sees every parsed order; obj carries
                // refreshType so case 203 can tell a full refresh from paging.
                Message doneMessage = new Message();
                doneMessage.what = 203;
                doneMessage.obj = refreshType;
                fragment.handler.sendMessage(doneMessage);
            } else if (status.equals("210025")) {
                ConfigPrefs.putString("timestamp", response.getString(RequestParam.TIMESTAMP.getValue()));
                JSONArray orders = response.getJSONArray(RequestParam.DATA.getValue());
                fragment.retryCount = response.getInt("updatecount");
                for (int index = 0; index < orders.length(); ++index) {
                    ConfigPrefs.putString("timestamp", response.getString("timestamp"));
                    OrderInfo order = new OrderInfo();
                    JSONObject orderJson = orders.getJSONObject(index);
                    order.setOrderId(orderJson.getString("orderid"));
                    order.setStartPoint(orderJson.getString("startpoint"));
                    order.setEndPoint(orderJson.getString("endpoint"));
                    order.setStartTime(orderJson.getString("starttime"));
                    order.setEndTime(orderJson.getString("endtime"));
                    order.setPayMoney(orderJson.getString("paymoney") + "元");
                    order.setInfringeStatus(orderJson.getString("infringestatus"));
                    order.setAccidentStatus(orderJson.getString("accidentstatus"));
                    order.setOrderStatus(orderJson.getString("orderstatus"));
                    fragment.items.add(order);

                    fragment.imageHelper.insertOrder(order);
                }
                if (Integer.valueOf(refreshType).intValue() == 1) {
                    fragment.startRefresh();
                }
                // Unlike the 203 branch, this one checks the flags immediately and shows the toast
                // directly instead of posting it.
                if ((fragment.retryCount > 0) && (Integer.valueOf(refreshType).intValue() == 1) &&
                        !ConfigPrefs.getBoolean("hasorder") && !ConfigPrefs.getBoolean("usingcar")) {
                    ToastHelper.getInstance().show(fragment.hostContext, 1, fragment.retryCount + "条订单更新", 3000);

                }

                // Code 230 makes UseCarHandler add the items, then set the end-of-list text and
                // disable load-more.
                Message doneMessage = new Message();
                doneMessage.what = 230;
                doneMessage.obj = refreshType;
                fragment.handler.sendMessage(doneMessage);

            } else if (status.equals("200004")) {
                ConfigPrefs.putString("timestamp", response.getString(RequestParam.TIMESTAMP.getValue()));
                // The token is removed before goToLogin, and 303 then carries the server text to
                // the handler.
                ConfigPrefs.remove("tokenid");
                fragment.goToLogin();
                message = new Message();
                message.what = 303;
                message.obj = msg;
                fragment.handler.sendMessage(message);
            } else {
                // Any other status forwards the server text as 204, which toasts it and ends the
                // load-more state.
                message = new Message();
                message.what = 204;
                message.obj = msg;
                fragment.handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Message errorMessage = new Message();
            errorMessage.what = 404;
            fragment.handler.sendMessage(errorMessage);
        } finally {
            // Runs on every path, including the NumberFormatException case, so the indicator never
            // stays up after a reply.
            fragment.dismissLoading();
        }
    }

}
