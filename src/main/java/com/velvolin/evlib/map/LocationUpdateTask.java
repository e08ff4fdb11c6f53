/*
 * Runnable that asks the owning SiteMapFragment to load nearby sites around the app's default
 * location, passing longitude before latitude and then the app-wide retry limit.
 */
package com.velvolin.evlib.map;

import com.velvolin.evlib.MyApplication;

class LocationUpdateTask implements Runnable {
    final SiteMapFragment owner;

    LocationUpdateTask(SiteMapFragment owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.loadNearbySites(MyApplication.defaultLocation.longitude, MyApplication.defaultLocation.latitude, MyApplication.retryLimit);
    }
}
