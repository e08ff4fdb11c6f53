/*
 * Volley listener for UseCarFragment that maps a reply's status to a handler message carrying the
 * server's msg text. Only status 000000 also sets needLoading. Status 200004 first clears the
 * token and opens login. A parse error sends 0 without text and posts a RetryRunnable to
 * mainLayout. dismissLoading runs in finally on every path.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class StatusCallback implements com.android.volley.Response.Listener<JSONObject> {
   final UseCarFragment owner;

   StatusCallback(UseCarFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onResponse(JSONObject response) {
      handleStatus(response);
   }

   public void handleStatus(JSONObject response) {
      Message message;
      try {
         String status = response.getString(RequestParam.STATUS.getValue());
         String msg = response.getString(RequestParam.MSG.getValue());
         // 000000 and 200023 both send 101; only the first sets needLoading, and it does so before
         // sending so the handler sees the flag already set.
         if (status.equals("000000")) {
            message = new Message();
            message.what = 101;
            message.obj = msg;
            this.owner.needLoading = true;
            this.owner.handler.sendMessage(message);
         } else if (status.equals("200023")) {
            Message existingMessage = new Message();
            existingMessage.what = 101;
            existingMessage.obj = msg;
            this.owner.handler.sendMessage(existingMessage);
         } else if (status.equals("200024")) {
            Message unavailableMessage = new Message();
            unavailableMessage.what = 105;
            unavailableMessage.obj = msg;
            this.owner.handler.sendMessage(unavailableMessage);
         } else if (status.equals("200004")) {
            ConfigPrefs.remove("tokenid");
            this.owner.goToLogin();
            Message loginMessage = new Message();
            loginMessage.what = 303;
            loginMessage.obj = msg;
            this.owner.handler.sendMessage(loginMessage);
         } else {
            // Any status not listed above falls through to message 100.
            Message failedMessage = new Message();
            failedMessage.what = 100;
            failedMessage.obj = msg;
            this.owner.handler.sendMessage(failedMessage);
         }
      } catch (JSONException e) {
         e.printStackTrace();
         message = new Message();
         message.what = 0;
         this.owner.handler.sendMessage(message);
         // The posted runnable runs later from mainLayout's queue, after this callback and the
         // dismissLoading in finally have finished.
         this.owner.mainLayout.post(new RetryRunnable(this));
         return;
      } finally {
         this.owner.dismissLoading();
      }

   }
}
