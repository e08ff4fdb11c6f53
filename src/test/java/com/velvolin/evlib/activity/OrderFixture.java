package com.velvolin.evlib.activity;

import static com.velvolin.evlib.activity.TestBackend.post;

/** States the order tests start from, reached with the app's own signed requests as the logged-in user. */
final class OrderFixture {

    /** The car booked, picked up and returned at once: an order left to pay; returns its id. */
    static String unpaidOrder(String carId) throws Exception {
        post("advance", "carid", carId);
        post("usingCar");
        post("returncarForAndroid", "beacon", "[]");
        return post("tobepaid").getJSONObject("data").getString("orderid");
    }

}
