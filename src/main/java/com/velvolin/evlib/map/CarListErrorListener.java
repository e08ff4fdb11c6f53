/*
 * Reports any failure of the car list request to the host fragment as message 404 on its
 * uiHandler; the VolleyError is not inspected, so every kind of error looks the same.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CarListErrorListener implements Response.ErrorListener {

    final SiteMapFragment host;

    CarListErrorListener(SiteMapFragment host) {
        this.host = host;
    }

    /**
     * onErrorResponse 请求车型列表返回错误
     *
     * @param arg0
     */
    @Override
    public void onErrorResponse(VolleyError arg0) {
        Message msg = new Message();
        msg.what = 404;
        host.uiHandler.sendMessage(msg);
    }// end of onErrorResponse

}
