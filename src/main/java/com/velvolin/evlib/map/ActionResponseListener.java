/*
 * Handles replies to car control commands sent from the use-car fragment, keyed by the command
 * type given at construction. On status "000000" the type picks the handler code, and types "0"
 * and "1" also set MyApplication.locationEnabled. Statuses "100" and "101" set that flag and send
 * 556, and any other status sends 805. A dismiss of the loading indicator is posted after every
 * reply.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class ActionResponseListener implements com.android.volley.Response.Listener<JSONObject> {
    final UseCarFragment outer;
    /**
     * Command type string; "0" through "8" each have their own branch in handleResponse.
     */
    private final String actionType;

    ActionResponseListener(UseCarFragment fragment, String type) {
        this.outer = fragment;
        this.actionType = type;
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
                // Example: type "2" with status "000000" sends code 803 carrying the reply
                // message.
                if (actionType.equals("0")) {
                    message.what = 801;
                    MyApplication.locationEnabled = false;
                } else if (actionType.equals("1")) {
                    message.what = 802;
                    MyApplication.locationEnabled = true;
                } else if (actionType.equals("2")) {
                    message.what = 803;
                } else if (actionType.equals("3")) {
                    message.what = 806;
                } else if (actionType.equals("4")) {
                    message.what = 807;
                } else if (actionType.equals("5")) {
                    message.what = 808;
                } else if (actionType.equals("6")) {
                    // Type "6" posts an extra dismiss. Like any type not listed here, it then
                    // falls through and sends a message whose what is left at 0.
                    outer.handler.post(new StatusRefreshDismissRunnable(this));
                } else if (actionType.equals("7")) {
                    message.what = 809;
                } else if (actionType.equals("8")) {
                    // Type "8" returns before any message is sent, but the finally block still
                    // posts the dismiss.
                    return;
                }

                message.obj = msg;
                outer.handler.sendMessage(message);

            } else if ("100".equals(status)) {
                MyApplication.locationEnabled = true;

                Message message = new Message();
                message.what = 556;
                message.obj = msg;
                outer.handler.sendMessage(message);
            } else if ("101".equals(status)) {
                MyApplication.locationEnabled = false;

                Message message = new Message();
                message.what = 556;
                message.obj = msg;
                outer.handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 805;
                message.obj = msg;
                outer.handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();

            if ("5".equals(actionType)) {
            } else if ("3".equals(actionType)) {

            } else {
            }
            // A reply missing status or msg sends code 404 with no object.
            Message msg = new Message();
            msg.what = 404;
            outer.handler.sendMessage(msg);
        } finally {
            outer.handler.post(new ActionRefreshRunnable(this));
        }
    }
}
