/*
 * Stores the car and parking counts from a successful count reply on the map fragment, then sends
 * code 111 to show the info window. A rejected token only removes the stored token. A parse
 * failure sends code 4000, which only closes the loading dialog.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

/**
 * 停车点和车辆数据请求成功操作
 *
 */
class ParkingCountResponseListener implements Response.Listener<JSONObject> {

    final SiteMapFragment owner;

    ParkingCountResponseListener(final SiteMapFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleCountsResponse(response);
    }

    public void handleCountsResponse(JSONObject jsonObject) {
        try {
            String status = jsonObject.getString(RequestParam.STATUS.getValue());
            // msg is read before the status test, so a reply without it falls to the code 4000
            // path.
            String msg = jsonObject.getString(RequestParam.MSG.getValue());
            if (status.equals("210052")) {
                String datas = jsonObject.getString(RequestParam.DATA.getValue());
                // The data value is read as a string and parsed again, so it can arrive either as
                // a JSON object or as a JSON-encoded string.
                JSONObject dataJson = new JSONObject(datas);
                int cc = dataJson.getInt("carcounts");
                int pc = dataJson.getInt("parkingcounts");
                // Both counts become decimal strings; for example, carcounts 12 gives "12".
                owner.carCountLabel = (new StringBuilder(String.valueOf(cc))).toString();
                owner.parkingCountLabel = (new StringBuilder(String.valueOf(pc))).toString();
                Message message = new Message();
                message.what = 111;
                message.obj = msg;
                owner.uiHandler.sendMessage(message);
            } else if (status.equals("200004")) {
                ConfigPrefs.remove("tokenid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 4000;
            owner.uiHandler.sendMessage(message);
        }

    }
}
