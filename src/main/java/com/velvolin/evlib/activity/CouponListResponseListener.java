/*
 * Parses the coupon list reply and reports to MyCoupon's handler by message code. Status 210003
 * stores coupon as 0 in ConfigPrefs, rebuilds activity.coupons from the data array and sends code
 * 2; status 200004 removes the stored tokenid, opens login and sends 20000; other statuses send
 * 104 with the server msg, and a JSONException sends 404.
 */
package com.velvolin.evlib.activity;

import android.os.Message;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.velvolin.evlib.model.Coupon;
import com.velvolin.evlib.storage.ConfigPrefs;

class CouponListResponseListener implements com.android.volley.Response.Listener<JSONObject> {

    final MyCoupon activity;

    CouponListResponseListener( final MyCoupon activity ) {
        this.activity = activity;
    }

    @Override
    public void onResponse( JSONObject response ) {
        this.handleResponse( (JSONObject) response );
    }

    public void handleResponse( final JSONObject json ) {
        try {
            String status = json.getString( "status" );

            if ( status.equals( "210003" ) ) {
                ConfigPrefs.putString( "coupon", "0" );

                JSONArray data = json.getJSONArray( "data" );
                // The outDateCount checks apply only when showOutdate is set and comeFrom is not.
                if ( activity.showOutdate && !activity.comeFrom ) {
                    String outDateCount = json.getString( "outDateCount" );
                    // An empty data array with outDateCount above zero flips showOutdate, removes
                    // the footer on the UI thread and reloads, returning before the list is
                    // touched; e.g. data [] with outDateCount 3 starts one reload in the flipped
                    // mode.
                    if ( !TextUtils.isEmpty( outDateCount ) && Integer.valueOf( outDateCount ) > 0 && data.length() < 1 ) {
                        activity.showOutdate = !activity.showOutdate;
                        activity.listView.post( new CouponOutdateFooterTask( this ) );
                        activity.loadCoupons();
                        return;
                    }

                    // With outDateCount below one the footer is removed, but the data is still
                    // loaded below.
                    if ( !TextUtils.isEmpty( outDateCount ) && Integer.valueOf( outDateCount ) < 1 ) {
                        activity.listView.post( new CouponEmptyFooterTask( this ) );
                    }
                }

                // The list is cleared only after the reload path has returned, so that path leaves
                // the previous coupons in place.
                activity.coupons.clear();

                // An item missing any of the five keys throws JSONException midway, leaving
                // coupons partly filled and sending 404.
                for ( int i = 0; i < data.length(); i++ ) {
                    JSONObject item = data.getJSONObject( i );
                    Coupon coupon = new Coupon();
                    coupon.setAmount( item.getString( "couponamt" ) );
                    coupon.setRemark( item.getString( "remark" ) );
                    coupon.setGiveId( item.getString( "giveid" ) );
                    coupon.setName( item.getString( "couponname" ) );
                    // Each timeout is shown after a fixed label prefix.
                    coupon.setTimeout( "有效期至 " + item.getString( "timeout" ) );

                    activity.coupons.add( coupon );
                }

                Message msg = new Message();
                msg.what = 2;
                activity.handler.sendMessage( msg );
            } else if ( status.equals( "200004" ) ) {
                // remove token id.
                ConfigPrefs.remove( "tokenid" );

                // The token is removed before login opens, so the login step starts without it.
                activity.goToLogin();

                Message msg = new Message();
                msg.what = 20000;
                activity.handler.sendMessage( msg );
            } else {
                String msgString = json.getString( "msg" );
                Message msg = new Message();
                msg.what = 104;
                msg.obj = msgString;
                activity.handler.sendMessage( msg );
            }
        } catch ( JSONException e ) {
            e.printStackTrace();

            Message msg = new Message();
            msg.what = 404;
            activity.handler.sendMessage( msg );
        }
    }

}
