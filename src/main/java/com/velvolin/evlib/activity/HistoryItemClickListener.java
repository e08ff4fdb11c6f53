/*
 * Click listener for the history list. It stores the tapped order in activity.orderInfo and opens
 * HistoryOrderActivity with that order under the extra key historyoderinfo.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvolin.evlib.model.OrderInfo;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	
	final HistoryActivity activity;
	
	HistoryItemClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// -1: 去掉第1个空item
		activity.orderInfo = (OrderInfo) activity.adapter.getItem(position - 1);
		Intent intent = new Intent(activity, HistoryOrderActivity.class);
		// HistoryActivityHandler's 210029 case puts the order under the same key, so the detail
		// screen reads a single extra name.
		intent.putExtra("historyoderinfo", activity.orderInfo);

		activity.startActivity(intent);
	}
}
