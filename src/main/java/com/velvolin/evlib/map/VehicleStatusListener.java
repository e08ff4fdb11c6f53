/*
 * Parses the vehicle status reply for the use-car fragment. Status "210013" reads the nested data
 * object, sets MyApplication.locationEnabled from carLockStatus, fills a new CarStatus in
 * orderInfo and sends code 302. Status "200004" removes tokenid, sends 303 and opens login, and
 * any other status sends 0 and clears dialogShown. Parse failures also send 303 and open login.
 * The loading indicator is dismissed after every reply.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.model.CarStatus;
import com.velvolin.evlib.util.RequestParam;
import com.velvolin.evlib.util.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

class VehicleStatusListener implements com.android.volley.Response.Listener<JSONObject> {
    final UseCarFragment outer;

    VehicleStatusListener(UseCarFragment fragment) {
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
            if (status.equals("210013")) {
                // data is fetched as a string and parsed anew; text that is not a JSON object
                // throws JSONException, which the catch below handles.
                JSONObject data = new JSONObject(
                        response.getString(RequestParam.DATA.getValue()));
                // Only carLockStatus exactly "0" sets locationEnabled to true; any other value,
                // such as "1", sets it false.
                if (data.getString("carLockStatus")
                        .equals("0")) {
                    MyApplication.locationEnabled = true;
                } else {
                    MyApplication.locationEnabled = false;
                }

                // orderInfo is replaced before the fields are read, so a missing field leaves the
                // fragment holding a partly filled CarStatus.
                outer.orderInfo = new CarStatus();
                outer.orderInfo.setElec(data.getString("elec"));
                outer.orderInfo.setImage(data.getString("image"));
                outer.orderInfo.setKm(data.getString("km"));
                outer.orderInfo.setMoney(data
                        .getString("money"));
                // nowtime must parse as a long. A NumberFormatException is handled the same way as
                // a JSONException below.
                outer.orderInfo.setNowTime(TimeUtil.formatHoursMinutes(Long.valueOf(data.getString(
                        "nowtime"))));
                outer.orderInfo
                        .setPlateId(data.getString("plateid"));
                outer.orderInfo.setPrice(new StringBuilder(String.valueOf(
                                data.getString("price")))
                        .toString());
                outer.orderInfo.setSeats(data
                        .getString("seats"));
                outer.orderInfo.setStartTime(data.getString("starttime"));
                outer.orderInfo.setType(data.getString("type"));
                Message message = new Message();
                message.what = 302;
                message.obj = msg;
                outer.handler.sendMessage(message);

            } else if (status.equals("200004")) {
                ConfigPrefs.remove("tokenid");
                Message message = new Message();
                message.what = 303;
                message.obj = msg;
                outer.handler.sendMessage(message);
                outer.goToLogin();
            } else {
                Message message = new Message();
                message.what = 0;
                message.obj = msg;
                outer.handler.sendMessage(message);
                // Clearing dialogShown here matches StatusErrorListener's handling of a failed
                // request.
                outer.dialogShown = false;
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 303;
            outer.handler.sendMessage(message);
            outer.goToLogin();
        } finally {
            // dismissLoading is called directly rather than posted, so it runs on the thread that
            // delivers the response.
            outer.dismissLoading();
        }
    }
}
