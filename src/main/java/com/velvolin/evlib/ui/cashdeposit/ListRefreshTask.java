package com.velvolin.evlib.ui.cashdeposit;

import android.view.View;

import java.util.Collections;

class ListRefreshTask implements Runnable {
	
	final RemainderResponseListener owner;
	
	ListRefreshTask(RemainderResponseListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.owner.noNetworkLayout.setVisibility(View.GONE);
		owner.owner.dismissLoadingDialog();
		if(owner.owner.records.size() > 0) {
			owner.owner.noDetailHintView.setVisibility(View.INVISIBLE);
		} else {
			owner.owner.noDetailHintView.setVisibility(View.VISIBLE);
		}
		owner.owner.listView.setVisibility(View.VISIBLE);
		// Sorting comes before notifyDataSetChanged so the list is drawn in its final order.
		Collections.sort(owner.owner.records, new TimeDescComparator(this));
		owner.owner.adapter.notifyDataSetChanged();
	}
}
