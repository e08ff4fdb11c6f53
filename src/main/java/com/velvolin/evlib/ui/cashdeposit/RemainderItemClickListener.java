/*
 * Opens DepositProgress for a tapped record and passes its DepositItem, but only for records whose
 * order type is "2". Taps on other records do nothing.
 */
package com.velvolin.evlib.ui.cashdeposit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvolin.evlib.activity.DepositProgress;
import com.velvolin.evlib.model.DepositItem;

import java.io.Serializable;

class RemainderItemClickListener implements AdapterView.OnItemClickListener {
	final MyRemainderDetail activity;

	RemainderItemClickListener(final MyRemainderDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// equals is called on getOrderType, so a record whose order type is null would throw here.
		if(((DepositItem)activity.records.get(position)).getOrderType().equals("2")){
			final Intent intent = new Intent(activity, DepositProgress.class);
			// position indexes records directly, so the adapter must list items in that
			// order; "info" matches DepositResponseRunnable's key.
			intent.putExtra("info", (Serializable) activity.records.get(position));
			activity.startActivity(intent);
		}
	}
}
