/*
 * Handles the reply to an action query on the use-car fragment. Status "000000" sends code 900010
 * with the reply message. Status "200004" removes the stored tokenid and opens login. Any other
 * status sends nothing from the try block. A reply without status or msg sends 0 and queues a
 * retry dialog.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class ActionQueryListener implements com.android.volley.Response.Listener<JSONObject> {
    final UseCarFragment outer;

    ActionQueryListener(UseCarFragment fragment) {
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
            if (status.equals("000000")) {
                Message message = new Message();
                message.what = 900010;
                message.obj = msg;
                outer.handler.sendMessage(message);
            } else if (status.equals("200004")) {
                ConfigPrefs.remove("tokenid");
                outer.goToLogin();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 0;
            outer.handler.sendMessage(msg);
            // ActionRetryRunnable opens a dialog whose retry cancels the order.
            outer.mainLayout.post(new ActionRetryRunnable(this));
        } finally {
            // Sent from finally, so 900002 follows every reply, after any status message or error
            // code.
            Message message = new Message();
            message.what = 900002;
            outer.handler.sendMessage(message);
        }
    }
}
