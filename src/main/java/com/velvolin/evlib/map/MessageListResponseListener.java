/*
 * Parses the message list reply and turns each entry into an Item that is stored through the
 * fragment. On status "210090" it walks the data array, builds Items, queues their inserts on the
 * fragment's workHandler and then queues a handler notification after them. Other statuses and
 * parse failures send an error code to the fragment's handler instead. postRefresh runs on every
 * path, both in the branch and again in finally.
 */
package com.velvolin.evlib.map;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.velvolin.evlib.model.Item;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageListResponseListener implements com.android.volley.Response.Listener<JSONObject> {
    final MessageFragment owner;

    MessageListResponseListener(MessageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleMsgListResponse(response);
    }

    public void handleMsgListResponse(JSONObject response) {
        try {
            String idStr;
            String str = response.getString(RequestParam.STATUS.getValue());
            final String msgStr = response.getString(RequestParam.MSG.getValue());
            if (str.equals("210090")) {
                owner.postRefresh();
                JSONArray jsonArray = response.getJSONArray(RequestParam.DATA.getValue());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    idStr = jsonObject1.getString("msgid");
                    // The server's isRead "1" becomes read state 2, and any other value becomes 1;
                    // for example, isRead "0" gives 1.
                    String readStr = jsonObject1.getString("isRead").equals("1") ? "2" : "1";
                    String titleStr = jsonObject1.getString("title");
                    String dateStr = jsonObject1.getString("time");
                    String msgStr2 = jsonObject1.getString(RequestParam.MSG.getValue());
                    JSONObject jsonParam = jsonObject1.getJSONObject("msg_param");
                    String typeStr = jsonParam.getString("type");
                    String orderStr = "";
                    // orderid is optional in msg_param: when it is absent the exception is caught
                    // and the order id stays empty. A missing required field instead ends the loop
                    // through the outer catch, and items already queued stay queued.
                    try {
                        orderStr = jsonParam.getString("orderid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    final Item item = new Item();
                    // msgid must parse as a long, and readStr is always "1" or "2", so
                    // Integer.valueOf on it cannot fail.
                    item.setId(Long.valueOf(idStr).longValue());
                    item.setContent(msgStr2);
                    item.setTitle(titleStr);
                    // Turns a null order id into an empty string before it is stored.
                    if (TextUtils.isEmpty(orderStr)) {
                        orderStr = "";
                    }
                    item.setOrderId(orderStr);
                    item.setType(typeStr);
                    item.setTime(dateStr);
                    item.setReadState(Integer.valueOf(readStr).intValue());
                    // Inserts go to the work handler; the handler message below follows them
                    // there, so it arrives once every item is stored.
                    owner.workHandler.post(new MessageInsertRunnable(this, item));
                }
                Log.i("tabmsg requestMsg()", "返回->请求返回210090");
                final Message message = new Message();
                message.what = 210090;
                message.obj = msgStr;
                owner.workHandler.post(new Runnable() {
                    public void run() {
                        owner.handler.sendMessage(message);
                    }
                });
                // The finally block below still runs after this return.
                return;
            }
            // Status "200004" removes the stored tokenid before reporting what 20004 with the
            // server's msg.
            if (str.equals("200004")) {
                owner.postRefresh();
                Log.i("tabmsg requestMsg()", "返回->请求返回200004");
                ConfigPrefs.remove("tokenid");
                Message message2 = new Message();
                message2.what = 20004;
                message2.obj = msgStr;
                owner.handler.sendMessage(message2);
            } else {
                // Any other status is reported as what -1 with the server's msg text.
                owner.postRefresh();
                Log.i("tabmsg requestMsg()", "返回->请求返回 LOAD_DATA_ERROR");
                Message message3 = new Message();
                message3.what = -1;
                message3.obj = msgStr;
                owner.handler.sendMessage(message3);
            }
        } catch (JSONException e2) {
            // A missing status, msg, data or required item field ends up here as what 404.
            owner.postRefresh();
            e2.printStackTrace();
            Message message4 = new Message();
            message4.what = 404;
            owner.handler.sendMessage(message4);
        } finally {
            owner.postRefresh();
        }
    }
}
