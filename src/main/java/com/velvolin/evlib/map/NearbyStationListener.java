/*
 * Replaces host.siteList with the stations in the response and tells the UI through uiHandler: 701
 * with the server text when the status is 210041, 8000 with the text for any other status, and 404
 * on a JSON parse error. Unlike StationListListener, it clears the list before parsing and does
 * not touch currentRadius or dataLoaded.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.android.volley.Response;
import com.velvolin.evlib.model.SiteInfo;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NearbyStationListener implements Response.Listener<JSONObject> {

    final SiteMapFragment host;

    NearbyStationListener(SiteMapFragment host) {
        this.host = host;
    }

    /**
     * onResponse 接收返回的充电站信息
     *
     * @param arg0
     */
    @Override
    public void onResponse(JSONObject arg0) {
        handleNearbyStations((JSONObject) arg0);
    }

    /**
     * 解析充电站列表并通知界面
     */
    public void handleNearbyStations(JSONObject response) {
        try {
            String status = response.getString(RequestParam.STATUS.getValue());
            String msg = response.getString(RequestParam.MSG.getValue());

            // The old list is cleared even if the new array turns out to be empty, so the map can
            // end up with no stations.
            if (status.equals("210041")) {
                host.siteList.clear(); // 清空原来站点数据
                JSONArray jsonstationList = response.getJSONArray(RequestParam.DATA.getValue());
                int i = 0;
                // Every item needs each key read below; a missing key stops the loop through
                // JSONException, and only the stations read before it are kept.
                while (i < jsonstationList.length()) {
                    SiteInfo info = new SiteInfo();
                    JSONObject object1 = jsonstationList.getJSONObject(i);
                    info.setStationId(object1.getString("stationid"));
                    info.setAddress(object1.getString("address"));
                    // On a non-numeric coordinate Double.valueOf throws NumberFormatException,
                    // which escapes the catch below.
                    info.setLocationX(Double.valueOf(object1.getString("locationx")));
                    info.setName(object1.getString("name"));
                    info.setLocationY(Double.valueOf(object1.getString("locationy")));
                    info.setCount(object1.getInt("count"));
                    host.siteList.add(info);
                    i++;
                }
                Message msg0 = new Message();
                msg0.what = 701;
                msg0.obj = msg;
                host.uiHandler.sendMessage(msg0);
            } else {
                Message msg0 = new Message();
                msg0.what = 8000;
                msg0.obj = msg;
                host.uiHandler.sendMessage(msg0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Message msg0 = new Message();
            msg0.what = 404;
            host.uiHandler.sendMessage(msg0);
        }
    }
}
