/*
 * Click listener that switches the coupon screen between its two showOutdate modes, shows loading
 * and sends code 1 so the handler rebuilds the adapter.
 */
package com.velvolin.evlib.activity;

import android.os.Message;
import android.view.View;

class CouponToggleListener implements View.OnClickListener {

    final MyCoupon activity;

    CouponToggleListener( final MyCoupon activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        // The toggle does nothing while comeFrom is set.
        if ( !activity.comeFrom ) {
            activity.showOutdate = !activity.showOutdate;

            activity.showLoading();

            Message message = new Message();
            message.what = 1;
            activity.handler.sendMessage( message );
        }
    }

}
