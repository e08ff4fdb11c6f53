/*
 * Applies loaded records to the balance detail screen: hides the no-network layout and the loading
 * dialog, and shows the empty hint only when there are no records.
 */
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
		owner.activity.noNetworkLayout.setVisibility(View.GONE);
		owner.activity.dismissLoadingDialog();
		if(owner.activity.records.size() > 0) {
			owner.activity.noDetailHintView.setVisibility(View.INVISIBLE);
		} else {
			owner.activity.noDetailHintView.setVisibility(View.VISIBLE);
		}
		owner.activity.listView.setVisibility(View.VISIBLE);
		// Sorting before notifyDataSetChanged makes the list redraw newest first.
		Collections.sort(owner.activity.records, new TimeDescComparator(this));
		owner.activity.adapter.notifyDataSetChanged();
	}
}
