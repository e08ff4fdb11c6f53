/*
 * Handles taps on coupon rows: tapping a selected coupon clears its selection, tapping another one
 * selects it alone, and each change refreshes the adapter.
 */
package com.velvolin.evlib.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velvolin.evlib.model.Coupon;

class CouponItemClickListener implements AdapterView.OnItemClickListener {

    final CouponHandler handler;

    CouponItemClickListener( final CouponHandler couponHandler ) {
        handler = couponHandler;
    }

    @Override
    public void onItemClick( AdapterView parent, View view, int position, long id ) {
        // a second tap on the selected coupon deselects it
        if ( handler.activity.coupons.size() > position && handler.activity.coupons.get( position ).isSelected() ) {
            handler.activity.coupons.get( position ).setSelected( false );
            handler.activity.adapter.refresh();
            handler.activity.adapter.notifyDataSetChanged();

            return;
        }

        // Every coupon is cleared first so at most one stays selected, e.g. tapping row 2 after
        // row 0 leaves only row 2 selected.
        for ( Coupon coupon : handler.activity.coupons ) {
            coupon.setSelected( false );
        }

        // A position beyond the list clears all selections and selects none.
        if ( handler.activity.coupons.size() > position ) {
            handler.activity.coupons.get( position ).setSelected( true );
        }

        handler.activity.adapter.refresh();
        handler.activity.adapter.notifyDataSetChanged();
    }
}
