package com.velvolin.evlib.activity;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** States the order tests start from, reached with the app's own signed requests as the logged-in user. */
final class OrderFixture {

    static JSONObject post(String name, String... keyValues) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", ConfigPrefs.getString("username"));
        params.put("tokenid", ConfigPrefs.getString("tokenid"));
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        final JSONObject[] reply = new JSONObject[1];
        PrimaryRequestQueue.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().add(new NormalPostRequest(
                RuntimeEnvironment.getApplication(), AppConfig.apiBaseUrl + name + ".htm", r -> reply[0] = r, e -> { }, params));
        TestBackend.until(() -> reply[0] != null);
        return reply[0];
    }

    /** The car booked, picked up and returned at once: an order left to pay; returns its id. */
    static String unpaidOrder(String carId) throws Exception {
        post("advance", "carid", carId);
        post("usingCar");
        post("returncarForAndroid", "beacon", "[]");
        return post("tobepaid").getJSONObject("data").getString("orderid");
    }

    /** Leaves the user with no open order: a reserved car is picked up, a car in use returned, the bill paid from the balance. */
    static void closeOrders() throws Exception {
        if (post("isReserve").getString("status").equals("210011")) {
            post("usingCar");
        }
        post("returncarForAndroid", "beacon", "[]");
        JSONObject unpaid = post("tobepaid");
        if (unpaid.getString("status").equals("210034")) {
            post("yuepay", "couponid", "", "orderid", unpaid.getJSONObject("data").getString("orderid"));
        }
    }
}
