/*
 * Turns the parking point response into CarParkInfo entries in host.carParkList and signals the UI
 * through uiHandler: 801 on success, 8000 with the server text for any other status, 4000 on a
 * JSON parse error. It also zeroes host.currentRadius, the retry counter that MapErrorListener
 * increments.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.android.volley.Response;
import com.velvolin.evlib.model.CarParkInfo;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆停车点 响应
 */
class CarParkingListener implements Response.Listener<JSONObject> {

    final SiteMapFragment host;

    CarParkingListener(SiteMapFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(JSONObject arg0) {
        handleCarParkingList((JSONObject) arg0);

    }

    /**
     * 处理返回的车辆停车点数据
     *
     * @param response
     */
    public void handleCarParkingList(JSONObject response) {
        try {

            String status = response.getString(RequestParam.STATUS.getValue());
            String msg = response.getString(RequestParam.MSG.getValue());

            // The counter is reset only after status and msg parse, so a malformed body leaves the
            // retry count as it was.
            host.currentRadius = 0;

            // Old points are cleared before the array is read, so a parse error partway through
            // leaves only the points added so far.
            if (status.equals("210046")) { // 210046
                // 查询成功
                host.carParkList.clear(); // 清空原来车辆停泊点数据
                JSONArray carParkingList = response.getJSONArray(RequestParam.DATA.getValue());
                // 重新加载
                int i = 0;
                while (i < carParkingList.length()) {
                    CarParkInfo info = new CarParkInfo();
                    JSONObject object1 = carParkingList.getJSONObject(i);

                    info.setCarParkingId(object1.getString("carparkingid"));
                    // Coordinates arrive as strings; on a non-numeric value Double.valueOf throws
                    // NumberFormatException, which the JSONException catch below does not handle.
                    info.setLocationX(Double.valueOf(object1.getString("locationx")));
                    info.setName(object1.getString("name"));
                    info.setLocationY(Double.valueOf(object1.getString("locationy")));
                    info.setCount(object1.getInt("count"));
                    host.carParkList.add(info);
                    i++;
                }

                Message msg0 = new Message();
                msg0.what = 801;
                host.uiHandler.sendMessage(msg0);

            } else {
                Message msg0 = new Message();
                msg0.what = 8000;
                msg0.obj = msg;
                host.uiHandler.sendMessage(msg0);
            }
        } catch (JSONException e) {
            Message msg0 = new Message();
            msg0.what = 4000;
            host.uiHandler.sendMessage(msg0);
            e.printStackTrace();
        }

    }
}
