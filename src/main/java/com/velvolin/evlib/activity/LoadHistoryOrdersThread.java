/*
 * Background thread that reads stored orders through orderService.queryOrders(0, 20), builds an
 * OrderInfo for each cursor row, and hands the list to the history handler as message 11, which
 * replaces the adapter's list. It sets pageSize to 20 before the query runs.
 */
package com.velvolin.evlib.activity;

import android.database.Cursor;
import android.os.Message;

import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

class LoadHistoryOrdersThread extends Thread {

	final HistoryActivity activity;
	
	LoadHistoryOrdersThread(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pageSize = 20;
		List<OrderInfo> orders = new ArrayList<OrderInfo>();
		Cursor cursor =activity.orderService.queryOrders(0, 20);
		try {
			// The isClosed check ends the loop if the cursor is closed while rows are still being
			// read.
			while (!cursor.isClosed() && cursor.moveToNext()) {
				OrderInfo order = new OrderInfo();
				String orderid = cursor.getString(cursor.getColumnIndex("orderid"));
				String startpoint = cursor.getString(cursor.getColumnIndex("startpoint"));
				String endpoint = cursor.getString(cursor.getColumnIndex("endpoint"));
				String endTime = cursor.getString(cursor.getColumnIndex("endtime"));
				// The date column is read as a long and formatted by TimeUtil into the start time,
				// while endtime is kept as stored text.
				String startTime = TimeUtil.formatShortDateTime(cursor.getLong(cursor.getColumnIndex("date")));
				String paymoney = cursor.getString(cursor.getColumnIndex("paymoney"));
				String infringestatus = cursor.getString(cursor.getColumnIndex("infringestatus"));
				String accidentstatus = cursor.getString(cursor.getColumnIndex("accidentstatus"));
				String orderstatus = cursor.getString(cursor.getColumnIndex("orderstatus"));
				order.setOrderId(orderid);
				order.setStartPoint(startpoint);
				order.setEndPoint(endpoint);
				order.setStartTime(startTime);
				order.setPayMoney(paymoney);
				order.setInfringeStatus(infringestatus);
				order.setAccidentStatus(accidentstatus);
				order.setOrderStatus(orderstatus);
				order.setEndTime(endTime);
				orders.add(order);
			}
		} catch (Exception e) {
			// After any failure, the rows read so far are still sent below; a null cursor throws
			// into this catch and the finally block skips close, so an empty list is sent.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// obtainMessage takes a pooled Message, and sendMessage hands the list to the handler's
		// thread, so the adapter is only touched there.
		Message msg = activity.handler.obtainMessage(11, orders);
		activity.handler.sendMessage(msg);
	}
}
