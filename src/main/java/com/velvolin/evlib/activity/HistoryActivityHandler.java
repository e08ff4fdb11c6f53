/*
 * Handler that applies the history screen's load results to its list and loading views, keyed by
 * msg.what. Codes 10 and 11 carry an ArrayList of OrderInfo; LoadHistoryOrdersThread sends 11
 * after reading local storage, and that list replaces the adapter's orders.
 * OrderListResponseListener sends 203 or 230 after filling activity.orders, 204 with a server
 * message, and 404 on a JSON failure. HistoryErrorListener also sends 404. Case 210029 opens the
 * order detail screen.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;

import java.util.ArrayList;

class HistoryActivityHandler extends Handler {
	
	final HistoryActivity activity;
	
	HistoryActivityHandler(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Appends the orders to the adapter; the empty-state layout is hidden when any orders
		// arrive but is never shown by this case.
		case 10:
			activity.dismissLoadingDialog();
			if (activity.adapter != null) {
				activity.adapter.addOrders((ArrayList<OrderInfo>) msg.obj);
				
				if (((ArrayList<OrderInfo>) msg.obj).size() > 0) {
					activity.noRecordLayout.setVisibility(View.INVISIBLE);
				}
				activity.adapter.sortOrders();
				activity.adapter.notifyDataSetChanged();
			}
			activity.listView.onRefreshComplete();
			break;
		// Replaces the adapter's list with rows from the local load.
		case 11:
			ArrayList is1 = null;
			if (activity.adapter != null) {
				is1 = (ArrayList) msg.obj;
				// The empty-state layout shows only when the list is empty and neither the
				// hasorder nor the usingcar preference is true; otherwise it is hidden.
				if (is1.size() < 1 && !ConfigPrefs.getBoolean("hasorder")
						&& !ConfigPrefs.getBoolean("usingcar")) {
					activity.noRecordLayout.setVisibility(View.VISIBLE);
				} else {
					activity.noRecordLayout.setVisibility(View.INVISIBLE);
				}

				activity.adapter.setOrders(is1);
				activity.adapter.sortOrders();
				activity.adapter.notifyDataSetChanged();
			}
			activity.listView.onLoadMoreComplete();
			// Ten or more rows suggests another page may exist: for example, 12 rows turn
			// load-more on and 7 rows turn it off.
			if (is1.size() >= 10){
				activity.listView.setCanLoadMore(true);
			}else{
				activity.listView.setCanLoadMore(false);
			}
			
			break;
		// Sent for server status 210024. It merges activity.orders into the adapter and leaves
		// load-more on.
		case 203:
			activity.dismissLoadingDialog();
			// refreshOrders runs first only when appMode is 1, which no caller sets now (a
			// pull-to-refresh sets 2); addOrders puts a reloaded order in place of the listed one.
			if (MyApplication.appMode == 1) {
				activity.refreshOrders();
			}
			activity.adapter.addOrders(activity.orders);
			activity.adapter.sortOrders();
			activity.adapter.notifyDataSetChanged();
			activity.listView.setCanLoadMore(true);
			activity.listView.onRefreshComplete();

			break;
		// Sent for status 210025. It does the same as 203 but turns load-more off afterwards.
		case 230:
			activity.dismissLoadingDialog();
			if (MyApplication.appMode == 1) {
				activity.refreshOrders();
			}
			activity.adapter.addOrders(activity.orders);
			activity.adapter.sortOrders();
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
			activity.listView.setCanLoadMore(false);
			break;
		// Opens the detail screen for activity.orderInfo under the extra key historyoderinfo, the
		// same key HistoryItemClickListener uses.
		case 210029:
			activity.dismissLoadingDialog();
			Intent intent = new Intent(
					activity.getApplicationContext(),
					HistoryOrderActivity.class);
			intent.putExtra("historyoderinfo", activity.orderInfo);
			activity.startActivity(intent);
			break;
		// Shows the message text from msg.obj as a toast and leaves the pull-to-refresh state
		// alone; 204 below also ends the refresh.
		case 210000:
			activity.dismissLoadingDialog();
			ToastHelper.getInstance().show(activity.getApplicationContext(),
					0, msg.obj, 3000);
			break;
		case 204:
			activity.dismissLoadingDialog();
			ToastHelper.getInstance().show(activity.getApplicationContext(),
					0, msg.obj, 3000);
			activity.listView.onRefreshComplete();
			break;
		// Sent on a Volley error or an unparsable reply; it only clears the loading dialog and the
		// refresh state.
		case 404:
			activity.dismissLoadingDialog();
			activity.listView.onRefreshComplete();
			break;
		}
	}
}
