/*
 * Orders coupons by amount, parsed from its string with Double.valueOf, largest first.
 */
package com.velvolin.evlib.adapter;

import com.velvolin.evlib.model.Coupon;

import java.util.Comparator;

class CouponComparator implements Comparator{
    final CouponAdapter adapter;
    CouponComparator(CouponAdapter adapter){
    	this.adapter = adapter;
    }
    public int compare(Object arg0, Object arg1) {
                return compareCoupons((Coupon)arg0, (Coupon)arg1);
    }
    public int compareCoupons(Coupon arg0, Coupon arg1) {
                        // Example: amounts "20" and "5.5" give -1, so 20 comes first; a
                        // non-numeric amount makes Double.valueOf throw NumberFormatException,
                        // which ends the sort.
                        return Double.valueOf(arg0.getAmount()) > Double.valueOf(arg1.getAmount()) ? -1 : (Double.valueOf(arg0.getAmount()) < Double.valueOf(arg1.getAmount()) ? 1 : 0);
    }
}
