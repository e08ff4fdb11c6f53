/*
 * Parses the car list response into the host fragment's shared fields and tells the UI which
 * outcome arrived, using uiHandler message codes. The status string picks one of five paths: fill
 * host.tempList with cars, start the poll runnable, start the scroll countdown, drop the stored
 * token, or report failure. Every path except the token one sends exactly one message. A
 * JSONException at any point sends message 4 instead and leaves any host fields already changed as
 * they are.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.android.volley.Response;
import com.velvolin.evlib.model.CarInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CarListListener implements Response.Listener<JSONObject> {

    final SiteMapFragment host;
    /**
     * The request's category, copied onto every car as it is built.
     */
    private final String category;

    CarListListener(SiteMapFragment host, String category) {
        this.host = host;
        this.category = category;
    }

    /**
     * onResponse 处理response
     *
     * @param arg0
     */
    @Override
    public void onResponse(JSONObject arg0) {
        handleCarList((JSONObject) arg0);
    }// end of onResponse

    /**
     * 处理response 数据
     *
     * @param response
     */
    public void handleCarList(JSONObject response) {
        try {
            String status = response.getString(RequestParam.STATUS.getValue());
            String msg = response.getString(RequestParam.MSG.getValue());

            // On this path tempList is cleared first, so if a later field is missing the list ends
            // empty and the catch sends message 4.
            if (status.equals("210042")) { // 210042
                // 正常返回可取用汽车列表
                host.tempList.clear();

                // 解析组装 数据
                JSONArray jsonCarList = response.getJSONArray(RequestParam.DATA.getValue());
                // Counts become strings through concatenation, so carcounts 12 becomes the label
                // "12"; getInt throws JSONException when the field is absent or not numeric.
                host.carCountLabel = "" + response.getInt("carcounts");
                host.parkingCountLabel = "" + response.getInt("parkingcounts");

                // Each item must have every key read below; one missing key ends the loop, and the
                // cars parsed before it stay in tempList.
                for (int i = 0; i < jsonCarList.length(); i++) {
                    CarInfo car = new CarInfo();
                    JSONObject carJson = jsonCarList.getJSONObject(i);
                    car.setCarId(carJson.getString("carid"));
                    car.setElec(carJson.getString("elec"));
                    car.setImage(carJson.getString("image"));
                    car.setPlateId(carJson.getString("plateid"));
                    car.setPrice(carJson.getString("price"));
                    // The note is always blanked rather than read from the response.
                    car.setNote("");
                    car.setSeats(carJson.getString("seats"));
                    car.setType(carJson.getString("type"));
                    car.setKm(carJson.getString("km"));
                    car.setCategory(category);
                    car.setPowerType(carJson.getString("powertype"));
                    car.setVehicleType(carJson.getString("vehicletype"));
                    car.setNightPrice(carJson.getString("nightprice"));
                    car.setDayPrice(carJson.getString("dayprice"));
                    host.tempList.add(car);
                }

                // 更新车型列表
                Message msg0 = new Message();
                msg0.what = 5;
                msg0.obj = msg;
                host.uiHandler.sendMessage(msg0);

            } else if (status.equals("210043")) { // 210043
                // Here the counts are parsed before tempList is cleared, and data is an object
                // rather than an array.
                host.carCountLabel = "" + response.getInt("carcounts");
                host.parkingCountLabel = "" + response.getInt("parkingcounts");
                host.tempList.clear();

                JSONObject rest = response.getJSONObject(RequestParam.DATA.getValue());

                // stationName holds the reserve string here; OrderStatusListener seeds the same
                // field with 1800000 before it starts the same poll runnable.
                host.stationName = rest.getString("reserve"); // 储存锁车剩余时间

                // Removing before posting leaves at most one pending copy of pollRunnable on
                // pollHandler, and the zero delay starts it at once.
                host.pollHandler.removeCallbacks(host.pollRunnable); // 移除线程
                host.pollHandler.postDelayed(host.pollRunnable, 0L); // 锁车标记轮询

                Message msg0 = new Message();
                msg0.what = 108;
                msg0.obj = msg;
                host.uiHandler.sendMessage(msg0);

            } else if (status.equals("210044")) { // 210044
                JSONObject nowTime = response.getJSONObject(RequestParam.DATA.getValue());

                host.tempList.clear();

                host.carCountLabel = "" + response.getInt("carcounts");
                host.parkingCountLabel = "" + response.getInt("parkingcounts");
                // stationId holds the nowtime string; CountdownTask parses it with Long.valueOf
                // and adds 1000 on each tick, so it must be a whole number.
                host.stationId = nowTime.getString("nowtime");

                // The same remove-then-post pattern restarts the countdown on scrollHandler
                // without stacking a second copy.
                host.scrollHandler.removeCallbacks(host.scrollRunnable); // 移除线程
                host.scrollHandler.postDelayed(host.scrollRunnable, 0L);

                Message msg0 = new Message();
                msg0.what = 109;
                msg0.obj = msg;
                host.uiHandler.sendMessage(msg0);
            } else if ("200004".equals(status)) { // token过期
                // Only the stored token is dropped; no UI message is sent for this status.
                ConfigPrefs.remove("tokenid");
            } else {
                Message msg0 = new Message();
                msg0.what = 4;
                msg0.obj = msg;
                host.uiHandler.sendMessage(msg0);
            }

        } catch (JSONException e) {
            // A parse failure sends message 4 with no text; the cleared list and any counts
            // already stored stay as they are.
            e.printStackTrace();
            Message msg0 = new Message();
            msg0.what = 4;
            host.uiHandler.sendMessage(msg0);
        }
    }// end of handleCarList

}
