/*
 * Parses the action-list reply for MessageFragment and reports the outcome to its handler. On
 * status "210046" it resets the cached action count to 0 and stores the reply timestamp. It then
 * replaces actionList with one ActionItem per element of the data array, hides the no-network
 * layout and sends code 1. On "200004" it removes the stored tokenid and sends 20004, and any
 * other status sends -1. Each of these messages carries the reply's msg text as its object.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.model.ActionItem;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ActionListListener implements com.android.volley.Response.Listener<JSONObject> {
    final MessageFragment wrapper;

    ActionListListener(MessageFragment fragment) {
        this.wrapper = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject result) {
        try {
            try {
                String status = result.getString(RequestParam.STATUS.getValue());
                String msg = result.getString(RequestParam.MSG.getValue());
                // actionList is cleared before the array is parsed, so a JSONException partway
                // through leaves it holding only the items read so far.
                if (status.equals("210046")) {
                    ConfigPrefs.putInt("action_count_cache", 0);
                    wrapper.actionList.clear();
                    ConfigPrefs.putString("actionTimeStamp", result
                            .getString(RequestParam.TIMESTAMP.getValue()));
                    JSONArray array = result.getJSONArray(RequestParam.DATA
                            .getValue());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jo = array.getJSONObject(i);
                        ActionItem action = new ActionItem();
                        action.setListUrl(jo
                                .getString(RequestParam.LISTURL.getValue()));
                        action.setSiteUrl(jo
                                .getString(RequestParam.SITEURL.getValue()));
                        action.setActionTime(jo
                                .getString(RequestParam.ACTIONTIME.getValue()));
                        action.setTitle(jo
                                .getString(RequestParam.TITLE.getValue()));
                        wrapper.actionList.add(action);
                    }
                    // The hide runs through noNetworkLayout's own post, so the visibility change
                    // happens on that view's thread.
                    wrapper.noNetworkLayout.post(new HideViewRunnable(this));
                    Message message = new Message();
                    message.what = 1;
                    message.obj = msg;
                    wrapper.handler.sendMessage(message);
                } else if (status.equals("200004")) {
                    ConfigPrefs.remove("tokenid");

                    Message message = new Message();
                    message.what = 20004;
                    message.obj = msg;
                    wrapper.handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = -1;
                    message.obj = msg;
                    wrapper.handler.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing status, msg, timestamp, data array or item field lands here and sends
                // code 404 with no message text.
                Message msg = new Message();
                msg.what = 404;
                wrapper.handler.sendMessage(msg);
            }
        } finally {
            // Runs after every outcome, including JSON failures, so postRefresh is called exactly
            // once per reply.
            wrapper.postRefresh();
        }
    }
}
