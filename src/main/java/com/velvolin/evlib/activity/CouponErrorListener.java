package com.velvolin.evlib.activity;

import android.os.Message;

/**
 * A failed request sends code 404, the same code a parse failure sends.
 */
class CouponErrorListener implements com.a.a.q.a_2 {

    final MyCoupon activity;

    CouponErrorListener(final MyCoupon activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.v error) {
        Message msg = new Message();
        msg.what = 404;
        activity.handler.sendMessage(msg);
    }

}
