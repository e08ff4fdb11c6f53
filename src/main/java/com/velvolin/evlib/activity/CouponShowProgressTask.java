/*
 * Runnable held by a MyCoupon.CouponTask that makes the outer activity's noNetworkLayout visible
 * when run.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class CouponShowProgressTask implements Runnable {

    final MyCoupon.CouponTask host;

    CouponShowProgressTask( final MyCoupon.CouponTask couponTask ) {
        host = couponTask;
    }

    @Override
    public void run() {
        host.outer.noNetworkLayout.setVisibility( View.VISIBLE );
    }

}
