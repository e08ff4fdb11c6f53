/*
 * Parses the station list response into host.siteList and host.dataLoaded and sends uiHandler
 * message 1 for each accepted status. Status 210041 keeps the old list when the new one is empty.
 * Statuses 210040 and 210039 always rebuild the list, tolerate a non-array data field and
 * non-object items, and read the order car position into host.pendingLocation; 210040 also appends
 * the order station at the end. An expired token only clears the stored token, any other status
 * sends 8000 with the server text, and a JSON error sends 4.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.android.volley.Response;
import com.velvolin.evlib.model.SiteInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StationListListener implements Response.Listener<JSONObject> {

    final SiteMapFragment host;

    StationListListener(SiteMapFragment host) {
        this.host = host;
    }

    /**
     * onResponse 处理响应结果
     * @param arg0
     */
    @Override
    public void onResponse(JSONObject arg0) {
        handleStationList((JSONObject) arg0);
    }

    /**
     * 处理 请求station list 响应
     * @param response 返回的json数据
     */
    public void handleStationList(JSONObject response) {
        try {

            String status = response.getString(RequestParam.STATUS.getValue());
            String msg = response.getString(RequestParam.MSG.getValue());

            // Zeroed once status and msg parse, which ends the timeout retry count shared with
            // MapStationErrorListener and MapErrorListener.
            host.currentRadius = 0;

            if (status.equals("210041")) { // 210041 正常

                // Only the exact string "0" clears dataLoaded and any other string sets it; if the
                // field is absent, getString throws and message 4 is sent.
                if ("0".equals(response.getString(RequestParam.ISFOCUS.getValue()))) {
                    host.dataLoaded = false;
                } else {
                    host.dataLoaded = true;
                }

                // Stations are parsed into a local list first, so a bad or empty response cannot
                // wipe the stations already shown.
                List<SiteInfo> tempList = new ArrayList<SiteInfo>();
                JSONArray jsonstationList = response.getJSONArray(RequestParam.DATA.getValue());
                int i = 0;
                // Here every item must be an object with every key; one failure aborts the whole
                // branch through the outer catch and leaves siteList unchanged.
                while (i < jsonstationList.length()) {
                    SiteInfo info = new SiteInfo();
                    JSONObject object1 = jsonstationList.getJSONObject(i);
                    info.setStationId(object1.getString("stationid"));
                    info.setAddress(object1.getString("address"));
                    info.setLocationX(Double.valueOf(object1.getString("locationx")));
                    info.setName(object1.getString("name"));
                    info.setLocationY(Double.valueOf(object1.getString("locationy")));
                    info.setCount(object1.getInt("count"));
                    tempList.add(info);
                    i++;
                }

                // 加载附近充电站数据
                if (tempList.size() > 0) {
                    // Only a non-empty result replaces the list; an empty array keeps the previous
                    // stations but still sends message 1.
                    host.siteList.clear(); // 清空原来站点数据
                    host.siteList.addAll(tempList); // 保存站点数据
                }

                Message msg0 = new Message();
                msg0.what = 1;
                msg0.obj = msg;
                host.uiHandler.sendMessage(msg0);

                return;
            } else if (status.equals("210040")) { // 210040 站点列表、订单站点与车辆位置
                // Unlike 210041, this branch clears the list up front, so an empty or non-array
                // data field leaves no ordinary stations.
                host.siteList.clear();

                if ("0".equals(response.getString(RequestParam.ISFOCUS.getValue()))) {
                    host.dataLoaded = false;
                } else {
                    host.dataLoaded = true;
                }

                /**
                 * 充电站列表
                 */
                Object stationObj = response.get(RequestParam.DATA.getValue());
                // data may be an array or any other JSON value; a non-array leaves jstationList
                // null and the loop is skipped.
                JSONArray jstationList = null;
                if (stationObj instanceof JSONArray) {
                    jstationList = (JSONArray) stationObj;
                }

                // 如果站点列表不为空
                if (jstationList != null) {
                    int i = 0;
                    while (i < jstationList.length()) {
                        SiteInfo info = new SiteInfo();
                        // Items that are not objects are skipped; an object missing a key throws
                        // JSONException into the outer catch, so message 4 is sent instead of
                        // message 1.
                        Object obj = jstationList.get(i);
                        if (obj instanceof JSONObject) {
                            JSONObject jsonstation = (JSONObject) obj;
                            info.setStationId(jsonstation.getString("stationid"));
                            info.setAddress(jsonstation.getString("address"));
                            info.setLocationX(Double.valueOf(jsonstation.getString("locationx")));
                            info.setName(jsonstation.getString("name"));
                            info.setLocationY(Double.valueOf(jsonstation.getString("locationy")));
                            info.setCount(jsonstation.getInt("count"));
                            host.siteList.add(info);
                        }
                        i++;
                    }
                }

                try {
                    // The order station is optional. A missing or malformed orderstation,
                    // including a NumberFormatException from its coordinates, is caught by the
                    // broad catch below, and the order car is still read in finally.
                    JSONObject jsonorderstation = response.getJSONObject("orderstation");
                    SiteInfo info1 = new SiteInfo();
                    info1.setStationId(jsonorderstation.getString("stationid"));
                    info1.setAddress(jsonorderstation.getString("address"));
                    info1.setLocationX(Double.valueOf(jsonorderstation.getString("locationx")));
                    info1.setName(jsonorderstation.getString("name"));
                    info1.setLocationY(Double.valueOf(jsonorderstation.getString("locationy")));
                    info1.setCount(jsonorderstation.getInt("count"));
                    info1.setOrderStation(true);
                    // 订单站点移到列表末尾
                    if (host.siteList.contains(info1)) {
                        // contains and indexOf use SiteInfo.equals. A matching plain entry is
                        // removed and the flagged copy added at the end, so either way the order
                        // station ends the list; for example, [A, B, C] with order station B
                        // becomes [A, C, B].
                        int i = host.siteList.indexOf(info1);
                        host.siteList.remove(i);
                        host.siteList.add(info1);
                    } else {
                        host.siteList.add(info1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Because of the nested finally, the order car position is tried even when
                        // orderstation failed, and message 1 is sent even when this read fails
                        // too.
                        JSONObject jsonordercar = response.getJSONObject(RequestParam.ORDERCAR.getValue());
                        // If ordercar is absent, pendingLocation keeps its previous values.
                        host.pendingLocation.setLocationY(jsonordercar.getString("locationy"));
                        host.pendingLocation.setLocationX(jsonordercar.getString("locationx"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        Message msg0 = new Message();
                        msg0.what = 1;
                        msg0.obj = msg;
                        host.uiHandler.sendMessage(msg0);
                    }

                }
                return;
            } else if (status.equals("210039")) { // 210039 站点列表与车辆位置

                // Same as 210040 but with no order station: the list is cleared, rebuilt from
                // data, and the order car position is read if present.
                host.siteList.clear();

                if ("0".equals(response.getString(RequestParam.ISFOCUS.getValue()))) {
                    host.dataLoaded = false;
                } else {
                    host.dataLoaded = true;
                }

                /**
                 * 充电站列表
                 */
                Object stationObj = response.get(RequestParam.DATA.getValue());
                JSONArray jstationList = null;

                if (stationObj instanceof JSONArray) {
                    jstationList = (JSONArray) stationObj;
                }

                // 如果站点列表不为空
                if (jstationList != null) {
                    int i = 0;
                    while (i < jstationList.length()) {
                        SiteInfo info = new SiteInfo();
                        Object obj = jstationList.get(i);
                        // As above, non-object items are skipped, but an object missing a key
                        // aborts the branch into message 4 with siteList partly rebuilt.
                        if (obj instanceof JSONObject) {
                            JSONObject jsonstation = (JSONObject) obj;
                            info.setStationId(jsonstation.getString("stationid"));
                            info.setAddress(jsonstation.getString("address"));
                            info.setLocationX(Double.valueOf(jsonstation.getString("locationx")));
                            info.setName(jsonstation.getString("name"));
                            info.setLocationY(Double.valueOf(jsonstation.getString("locationy")));
                            info.setCount(jsonstation.getInt("count"));
                            host.siteList.add(info);
                        }
                        i++;
                    }
                }

                try {
                    JSONObject jsonordercar = response.getJSONObject(RequestParam.ORDERCAR.getValue());
                    host.pendingLocation.setLocationY(jsonordercar.getString("locationy"));
                    host.pendingLocation.setLocationX(jsonordercar.getString("locationx"));

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Sent from finally, so a missing ordercar still yields message 1.
                    Message msg0 = new Message();
                    msg0.what = 1;
                    msg0.obj = msg;
                    host.uiHandler.sendMessage(msg0);
                }

                return;
            } else if ("200004".equals(status)) { // token过期
                // Only the stored token is removed; no UI message is sent for this status.
                ConfigPrefs.remove("tokenid");
            } else { // 其它状态
                Message msg0 = new Message();
                msg0.what = 8000;
                msg0.obj = msg;
                host.uiHandler.sendMessage(msg0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Message 4 carries no text; after 210040 or 210039 the list may already be cleared or
            // partly rebuilt.
            Message msg0 = new Message();
            msg0.what = 4;
            host.uiHandler.sendMessage(msg0);
        }
    }

}
