/*
 * Orders OrderInfo entries by order time parsed with TimeUtil.parseShortDateTime, latest first;
 * equal times give 0, so Collections.sort, being stable, keeps their existing order.
 */
package com.velvolin.evlib.adapter;

import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.util.TimeUtil;

import java.util.Comparator;

class CarListComparator implements Comparator{
    final CarListAdapter adapter;
    CarListComparator(CarListAdapter adapter){
    	this.adapter = adapter;
    }
    public int compare(Object arg0, Object arg1) {
              return compareOrders((OrderInfo)arg0, (OrderInfo)arg1);
  }
    public int compareOrders(OrderInfo arg0, OrderInfo arg1) {
        // Example: parsed times 50 and 80 give 1, placing the order at 80 first.
        return TimeUtil.parseShortDateTime(arg0.getOrderTime()) > TimeUtil.parseShortDateTime(arg1.getOrderTime()) ? -1 : (TimeUtil.parseShortDateTime(arg0.getOrderTime()) < TimeUtil.parseShortDateTime(arg1.getOrderTime()) ? 1 : 0);
    }
}
