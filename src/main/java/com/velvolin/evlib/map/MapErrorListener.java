/*
 * Handles a failed parking point request by retrying it on a timeout, and sends uiHandler message
 * 4000 in every case.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.velvolin.evlib.MyApplication;

class MapErrorListener implements Response.ErrorListener {

    final SiteMapFragment host;

    MapErrorListener(SiteMapFragment host) {
        this.host = host;
    }

    /**
     * onErrorResponse 网络已连接且未超过重试次数时重新请求停车点
     *
     * @param arg0
     */
    @Override
    public void onErrorResponse(VolleyError arg0) {
        if (arg0 instanceof TimeoutError) {
            // A retry needs a connection and a currentRadius below defaultRadius, and each retry
            // adds one. CarParkingListener resets the counter, so with defaultRadius 3 at most
            // three timeouts in a row are retried. Message 4000 is sent even when a retry starts.
            if (host.isNetworkConnected(host.hostContext) && host.currentRadius < host.defaultRadius) {
                host.currentRadius++;
                host.loadNearbyParks(MyApplication.defaultLocation.longitude, MyApplication.defaultLocation.latitude,
                        MyApplication.retryLimit);
            }
        }
        Message msg = new Message();
        msg.what = 4000;
        host.uiHandler.sendMessage(msg);
    }

}
