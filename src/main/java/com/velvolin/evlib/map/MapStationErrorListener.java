/*
 * Logs a failed station request and, on a timeout, retries it around MyApplication.homeLocation;
 * uiHandler message 4000 is sent in every case.
 */
package com.velvolin.evlib.map;

import android.os.Message;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.velvolin.evlib.MyApplication;

class MapStationErrorListener implements Response.ErrorListener {

    final SiteMapFragment host;

    MapStationErrorListener(SiteMapFragment host) {
        this.host = host;
    }

    /**
     * onErrorResponse 网络已连接且未超过重试次数时重新请求
     *
     * @param arg0
     */
    @Override
    public void onErrorResponse(VolleyError arg0) {
        Log.i(SiteMapFragment.TAG, " initMapStation error happend=" + arg0.getLocalizedMessage());
        if (arg0 instanceof TimeoutError) {
            // currentRadius is the same counter MapErrorListener checks, and both
            // StationListListener and CarParkingListener reset it, so the two retry paths share
            // one budget of defaultRadius timeouts.
            if (host.isNetworkConnected(host.hostContext) && host.currentRadius < host.defaultRadius) {
                host.currentRadius++;
                host.loadNearbySites(MyApplication.homeLocation.longitude, MyApplication.homeLocation.latitude,
                        MyApplication.retryLimit);
            }
        }
        Message msg = new Message();
        msg.what = 4000;
        host.uiHandler.sendMessage(msg);
    }

}
