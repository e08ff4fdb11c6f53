/*
 * Volley listener for UseCarFragment that branches on a reply's status. The 210014 branch
 * unregisters the time-tick receiver, builds an OrderInfo from DATA and opens HistoryOrderActivity
 * with it. Other branches clear the token and go to login, send the server message to the handler,
 * or show a return-car failure. Every path also sends message 900002 from the finally block, so
 * the 210014 branch delivers it twice.
 */
package com.velvolin.evlib.map;

import android.content.Intent;
import android.os.Message;

import com.velvolin.evlib.activity.HistoryOrderActivity;
import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class OrderHistoryCallback implements com.android.volley.Response.Listener<JSONObject> {
   final UseCarFragment owner;

   OrderHistoryCallback(UseCarFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onResponse(JSONObject response) {
      handleOrderHistory(response);
   }

   public void handleOrderHistory(JSONObject response) {
      Message message;
      Message errorMessage;
      JSONObject data;
      try {
         String status = response.getString(RequestParam.STATUS.getValue());
         String msg = response.getString(RequestParam.MSG.getValue());
         if (status.equals("210014")) {
            // The null check and reset let this branch run again without unregistering the same
            // receiver twice, which would throw IllegalArgumentException.
            if (this.owner.timeTickReceiver != null) {
               this.owner.appContext.unregisterReceiver(this.owner.timeTickReceiver);
               this.owner.timeTickReceiver = null;
            }

            // DATA arrives as a JSON string and is parsed again into an object.
            data = new JSONObject(response.getString(RequestParam.DATA.getValue()));
            OrderInfo order = new OrderInfo();
            order.setOrderId(data.getString("orderid"));
            // Total price and pay status are fixed at "0" rather than read from the reply.
            order.setTotalPrice("0");
            order.setAccidentStatus(data.getString("accidentstatus"));
            order.setInfringeStatus(data.getString("infringestatus"));
            order.setOrderStatus(data.getString("orderstatus"));
            order.setPayStatus("0");
            message = new Message();
            message.what = 900002;
            this.owner.handler.sendMessage(message);
            Intent intent = new Intent(this.owner.hostContext, HistoryOrderActivity.class);
            // The key is spelled historyoderinfo, and the receiving activity must read that exact
            // string.
            intent.putExtra("historyoderinfo", order);
            this.owner.hostContext.startActivity(intent);
         } else if (status.equals("200004")) {
            ConfigPrefs.remove("tokenid");
            this.owner.goToLogin();
            Message loginMessage = new Message();
            loginMessage.what = 303;
            this.owner.handler.sendMessage(loginMessage);
         } else if (status.equals("200024")) {
            errorMessage = new Message();
            errorMessage.what = 105;
            errorMessage.obj = msg;
            this.owner.handler.sendMessage(errorMessage);
         } else if (status.equals("200062")) {
            // Posting to historyLayout defers dismissLoading to the view's queue, after
            // showReturnCarFailed has already run here.
            this.owner.historyLayout.post(new ReloadRunnable(this));
            this.owner.showReturnCarFailed(msg);
         } else {
            message = new Message();
            message.what = 805;
            message.obj = msg;
            this.owner.handler.sendMessage(message);
         }
      } catch (JSONException e) {
         // The return below does not skip the finally, so a parse error sends 404 followed by
         // 900002.
         e.printStackTrace();
         errorMessage = new Message();
         errorMessage.what = 404;
         this.owner.handler.sendMessage(errorMessage);
         return;
      } finally {
         message = new Message();
         message.what = 900002;
         this.owner.handler.sendMessage(message);
      }

   }
}
