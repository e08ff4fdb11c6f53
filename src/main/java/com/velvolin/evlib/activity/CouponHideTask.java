/*
 * Runnable that hides the coupon screen's empty view and then shows its loading state, reaching
 * MyCoupon through CouponTask's outer field.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class CouponHideTask implements Runnable {
    final MyCoupon.CouponTask outer;

    CouponHideTask(MyCoupon.CouponTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.emptyView.setVisibility(View.GONE);
        outer.outer.showLoading();
    }
}
