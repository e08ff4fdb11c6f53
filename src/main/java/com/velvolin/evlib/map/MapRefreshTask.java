/*
 * Runnable that requests nearby parking points around MyApplication.defaultLocation with
 * MyApplication.retryLimit, the same call MapErrorListener makes when it retries.
 */
package com.velvolin.evlib.map;

import com.velvolin.evlib.MyApplication;

class MapRefreshTask implements Runnable {

    final SiteMapFragment host;

    MapRefreshTask(SiteMapFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.loadNearbyParks(MyApplication.defaultLocation.longitude,
                MyApplication.defaultLocation.latitude, MyApplication.retryLimit);
    }
}
