/*
 * Reports any failed request to the host fragment as uiHandler message 4, the same code the
 * response listeners use for parse errors; the VolleyError is ignored.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorSendListener implements Response.ErrorListener {

    final SiteMapFragment host;

    ErrorSendListener(SiteMapFragment host) {
        this.host = host;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        Message msg = new Message();
        msg.what = 4;
        host.uiHandler.sendMessage(msg);
    }

}
