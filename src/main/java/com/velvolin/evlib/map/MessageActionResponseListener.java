/*
 * Handles the server's JSON reply to a message operation that MessageFragment sent, given the
 * action code and the target Item. It reads the status and msg fields and updates the fragment's
 * views through runnables posted to clearLayout. It then reports the result to the fragment's
 * handler as a Message whose what code names the branch taken. postRefresh on the fragment runs
 * last on every path.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.velvolin.evlib.model.Item;

import org.json.JSONException;
import org.json.JSONObject;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

class MessageActionResponseListener implements com.android.volley.Response.Listener<JSONObject> {
    final MessageFragment owner;
    private final String action;
    private final Item message;

    MessageActionResponseListener(MessageFragment fragment, String operation, Item target) {
        owner = fragment;
        action = operation;
        message = target;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleActionResponse(response);
    }

    public void handleActionResponse(JSONObject response) {
        try {
            String str = response.getString(RequestParam.STATUS.getValue());
            String msgStr = response.getString(RequestParam.MSG.getValue());
            // On status "000000", action "0" marks the target read locally and action "2" hides
            // clearLayout; the handler then gets what 1001 with the action string as obj.
            if (str.equals("000000")) {
                if ("0".equals(action)) {
                    // The target is read only for action "0"; DeleteAllConfirmListener passes a
                    // null target with action "2".
                    owner.markAsRead(message.getId());
                } else if (!"1".equals(action) && "2".equals(action)) {
                    owner.clearLayout.post(new HideLoadingRunnable(this));
                }
                Message message2 = new Message();
                message2.what = 1001;
                message2.obj = action;
                owner.handler.sendMessage(message2);
            } else if (str.equals("200004")) {
                owner.clearLayout.post(new ResetLoadingRunnable(this));
                // Status "200004" removes the stored tokenid preference before the handler gets
                // what 20004.
                ConfigPrefs.remove("tokenid");
                Message message3 = new Message();
                message3.what = 20004;
                owner.handler.sendMessage(message3);
            } else {
                // Any other status is passed on as what -1, carrying the server's msg text.
                owner.clearLayout.post(new ResetErrorRunnable(this));
                Message message4 = new Message();
                message4.what = -1;
                message4.obj = msgStr;
                owner.handler.sendMessage(message4);
            }
        } catch (JSONException e) {
            // A missing status or msg field lands here and is reported as what 404, the same code
            // the network error listeners send.
            owner.clearLayout.post(new ResetTimeoutRunnable(this));
            e.printStackTrace();
            Message message5 = new Message();
            message5.what = 404;
            owner.handler.sendMessage(message5);
        } finally {
            owner.postRefresh();
        }
    }
}
