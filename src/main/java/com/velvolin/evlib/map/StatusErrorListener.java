/*
 * Volley error callback that sends message code 0 to the fragment handler and clears dialogShown,
 * as VehicleStatusListener does for an unexpected status.
 */
package com.velvolin.evlib.map;

import android.os.Message;

class StatusErrorListener implements com.android.volley.Response.ErrorListener {
    final UseCarFragment outer;

    StatusErrorListener(UseCarFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Message msg = new Message();
        msg.what = 0;
        outer.handler.sendMessage(msg);
        outer.dialogShown = false;
    }
}
