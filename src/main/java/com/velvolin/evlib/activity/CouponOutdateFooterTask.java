/*
 * Runnable posted by the coupon response listener before it flips modes and reloads; it removes
 * the footer view from the coupon list.
 */
package com.velvolin.evlib.activity;

class CouponOutdateFooterTask implements Runnable {

    final CouponListResponseListener listener;

    CouponOutdateFooterTask( final CouponListResponseListener couponListResponseListener ) {
        listener = couponListResponseListener;
    }

    @Override
    public void run() {
        listener.activity.listView.removeFooterView( listener.activity.footerView );
    }
}
