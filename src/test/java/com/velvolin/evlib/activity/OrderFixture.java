package com.velvolin.evlib.activity;

import static com.velvolin.evlib.activity.TestBackend.post;

import org.json.JSONObject;

/** States the order tests start from, reached with the app's own signed requests as the logged-in user. */
final class OrderFixture {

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
