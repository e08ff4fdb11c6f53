/*
 * Turns every Volley error for the change-PIN request into message 404 on step three's handler,
 * which then shows a toast.
 */
package com.velvolin.evlib.ui.pin;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PinChangeErrorListener implements Response.ErrorListener {
    final PinStepThreeFragment owner;

    PinChangeErrorListener(PinStepThreeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Message msg = new Message();
        msg.what = 404;
        owner.handler.sendMessage(msg);
    }

}
