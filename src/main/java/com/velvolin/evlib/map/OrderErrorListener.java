/*
 * Turns any Volley failure of its request into code 4 on the map fragment's handler, where the
 * only effect is closing the loading dialog. The error object is ignored.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrderErrorListener implements Response.ErrorListener {
    final SiteMapFragment owner;

    OrderErrorListener(final SiteMapFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Message message = new Message();
        message.what = 4;
        owner.uiHandler.sendMessage(message);
    }
}
