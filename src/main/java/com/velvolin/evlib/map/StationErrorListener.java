/*
 * Reports any failed station request to the host fragment as uiHandler message 404, the code
 * NearbyStationListener also sends on a parse error; the VolleyError is not examined.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StationErrorListener implements Response.ErrorListener {

    final SiteMapFragment host;

    StationErrorListener(SiteMapFragment host) {
        this.host = host;
    }

    /**
     * onErrorResponse 请求失败时通知界面
     *
     * @param arg0
     */
    @Override
    public void onErrorResponse(VolleyError arg0) {
        Message msg = new Message();
        msg.what = 404;
        host.uiHandler.sendMessage(msg);
    }

}
