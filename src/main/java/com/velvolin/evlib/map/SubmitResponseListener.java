/*
 * Handles the reply to a submit request on the use-car fragment and turns its status into a
 * handler message. Status "200023" sends 107, and "200004" removes the stored tokenid and opens
 * login. Any other status sends 104. A reply without status or msg sends 0 and queues a retry
 * dialog. Message code 900002 is sent after every reply.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitResponseListener implements com.android.volley.Response.Listener<JSONObject> {
    final UseCarFragment outer;

    SubmitResponseListener(UseCarFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        try {
            String status = response
                    .getString(RequestParam.STATUS.getValue());
            String msg = response.getString(RequestParam.MSG.getValue());
            // Both "000000" and "200031" count as success and clear the stored order before posting 105.
            if (status.equals("000000") || "200031".equals(status)) {
                outer.orderDb.clearOrders();
                Message message = new Message();
                message.what = 105;
                message.obj = msg;
                outer.handler.sendMessage(message);
            } else if (status.equals("200023")) {
                Message message = new Message();
                message.what = 107;
                message.obj = msg;
                outer.handler.sendMessage(message);
            } else if (status.equals("200004")) {
                // This branch sends no message of its own; only the 900002 from finally reaches
                // the handler.
                ConfigPrefs.remove("tokenid");
                outer.goToLogin();
            } else {
                Message message = new Message();
                message.what = 104;
                message.obj = msg;
                outer.handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 0;
            outer.handler.sendMessage(msg);
            // The dialog is posted to mainLayout, so it opens on that view's thread after code 0
            // has been queued.
            outer.mainLayout.post(new RetryDialogRunnable(this));
        } finally {
            Message message = new Message();
            message.what = 900002;
            outer.handler.sendMessage(message);
        }
    }
}
