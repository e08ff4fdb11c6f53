/*
 * Volley error callback for the coupon list request; it sends message 404 to the activity's
 * handler, which hides loading and shows the 1000 toast.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

class CouponErrorListener implements com.android.volley.Response.ErrorListener {

    final MyCoupon activity;

    CouponErrorListener(final MyCoupon activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Message msg = new Message();
        msg.what = 404;
        activity.handler.sendMessage(msg);
    }

}
