/*
 * Turns any Volley error into handler message 404, which UseCarHandler dismisses loading for and
 * shows as a request-failed toast.
 */
package com.velvolin.evlib.map;

import android.os.Message;

class ReserveErrorListener implements com.android.volley.Response.ErrorListener {
    final UseCarFragment fragment;

    ReserveErrorListener(UseCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Message msg = new Message();
        msg.what = 404;
        fragment.handler.sendMessage(msg);
    }
}
