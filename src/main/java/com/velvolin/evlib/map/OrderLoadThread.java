/*
 * Background thread that turns the rows from imageHelper.queryOrders(0, 20) into OrderInfo objects
 * and hands the list to the fragment handler as message 11. It first sets the fragment's pageSize
 * to 20. Reading stops early if the cursor closes or the fragment's visible flag turns false, and
 * whatever was read by then is still sent.
 */
package com.velvolin.evlib.map;

import android.database.Cursor;
import android.os.Message;

import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

class OrderLoadThread extends Thread {
    final UseCarFragment outer;

    OrderLoadThread(UseCarFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void run() {
        outer.pageSize = 20;

        List<OrderInfo> list = new ArrayList<OrderInfo>();
        // queryOrders is called outside the try, so an exception there ends the thread with no
        // message. Inside the try, a failure ends the loop, but the partial list is still sent.
        Cursor cursor = outer.imageHelper.queryOrders(0,
                20);
        try {
            while (!cursor.isClosed() && outer.visible
                    && cursor.moveToNext()) {
                OrderInfo orderInfo = new OrderInfo();
                String orderId = cursor.getString(cursor
                        .getColumnIndex("orderid"));
                String startPoint = cursor.getString(cursor
                        .getColumnIndex("startpoint"));
                String endPoint = cursor.getString(cursor
                        .getColumnIndex("endpoint"));
                String endTime = cursor.getString(cursor
                        .getColumnIndex("endtime"));
                // The date column is read as a long and stored only in the form
                // formatShortDateTime returns, while endtime stays the raw string.
                Long imgCreatedTime = cursor.getLong(cursor
                        .getColumnIndex("date"));
                String date = TimeUtil.formatShortDateTime(imgCreatedTime);
                String payMoney = cursor.getString(cursor
                        .getColumnIndex("paymoney"));
                String infringeStatus = cursor.getString(cursor
                        .getColumnIndex("infringestatus"));
                String accidentStatus = cursor.getString(cursor
                        .getColumnIndex("accidentstatus"));
                String orderStatus = cursor.getString(cursor
                        .getColumnIndex("orderstatus"));

                orderInfo.setOrderId(orderId);
                orderInfo.setStartPoint(startPoint);
                orderInfo.setEndPoint(endPoint);
                orderInfo.setDate(date);
                orderInfo.setPayMoney(payMoney);
                orderInfo.setInfringeStatus(infringeStatus);
                orderInfo.setAccidentStatus(accidentStatus);
                orderInfo.setOrderStatus(orderStatus);
                orderInfo.setEndTime(endTime);

                list.add(orderInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // obtainMessage sets what to 11 and obj to the list. The list is empty when no row was
        // read or the fragment was not visible.
        Message message = outer.handler.obtainMessage(
                11, list);
        outer.handler.sendMessage(message);
    }
}
