/*
 * UI-thread handler for the MyCoupon screen, driven by integer message codes from the coupon
 * listeners and the toggle. Code 1 rebuilds the adapter for the current showOutdate mode, code 2
 * refreshes the list after coupons were loaded, 104 shows a server message and 404 shows the 1000
 * toast. Every code except 1 hides the loading indicator first; an unhandled code such as 20000
 * does only that.
 */
package com.velvolin.evlib.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.velvolin.evlib.adapter.CouponAdapter;
import com.velvolin.evlib.model.Coupon;
import com.velvolin.evlib.ui.ToastHelper;

class CouponHandler extends Handler {

    final MyCoupon activity;

    CouponHandler( final MyCoupon activity ) {
        this.activity = activity;
    }

    @Override
    public void handleMessage( Message msg ) {
        super.handleMessage( msg );

        // Code 1 comes from CouponToggleListener, which has just called showLoading, so loading is
        // left showing here.
        if ( msg.what != 1 ) {
            activity.dismissLoading();
        }

        switch ( msg.what ) {
        case 1:
            if ( activity.showOutdate ) {
                activity.footerView.setText( "点击查看过期券" );
            } else {
                activity.footerView.setText( "点击查看可用券" );
            }
            // A new adapter is built so it picks up the current showOutdate and comeFrom values.
            activity.adapter = new CouponAdapter( activity, activity.showOutdate, activity.coupons, activity.comeFrom );
            activity.adapter.refresh();
            activity.listView.setAdapter( activity.adapter );
            break;
        case 2:
            activity.noNetworkLayout.setVisibility( View.GONE );

            // The footer is hidden when noMore is set, or when comeFrom is set and the list is
            // empty.
            if ( activity.noMore || ( activity.comeFrom && activity.coupons.size() < 1 ) ) {
                activity.footerView.setVisibility( View.GONE );
            }

            activity.adapter.setValid( activity.showOutdate );

            if ( activity.coupons.size() > 0 ) {
                activity.emptyView.setVisibility( View.INVISIBLE );
            } else {
                activity.emptyView.setVisibility( View.VISIBLE );
            }

            // preselect the previously chosen coupon, or the first one
            if ( activity.showOutdate && activity.comeFrom && !TextUtils.isEmpty( activity.selectedGiveId ) && activity.coupons.size() > 0 ) {
                Coupon sample = new Coupon();
                sample.setGiveId( activity.selectedGiveId );
                int index = activity.coupons.indexOf( sample );
                if ( index >= 0 ) {
                    activity.coupons.get( index ).setSelected( true );
                } else {
                    activity.coupons.get( 0 ).setSelected( true );
                    index = 0;
                }

                activity.selectedCoupon = activity.coupons.get( index );
            }

            activity.adapter.refresh();
            activity.adapter.notifyDataSetChanged();

            // The item click listener is installed after each load, so taps are handled only once
            // data has arrived.
            activity.listView.setOnItemClickListener( new CouponItemClickListener( this ) );
            break;
        case 104:
            ToastHelper.getInstance().show( activity.getApplicationContext(), 0, (String) msg.obj, 3000 );
            break;
        case 404:
            ToastHelper.getInstance().show( activity.getApplicationContext(), 1000 );
            break;
        default:
            break;
        }

    }
}
