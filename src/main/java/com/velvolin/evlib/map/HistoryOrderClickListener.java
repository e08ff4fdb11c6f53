/*
 * Click handler that closes its dialog and opens HistoryOrderActivity from the fragment's host
 * activity, passing the fragment's orderInfo along as an intent extra.
 */
package com.velvolin.evlib.map;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.velvolin.evlib.activity.HistoryOrderActivity;

class HistoryOrderClickListener implements View.OnClickListener{
	final SiteMapFragment map;
	private final AlertDialog dialog;
	
	HistoryOrderClickListener(SiteMapFragment map, AlertDialog dialog){
		this.map = map;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(map.hostActivity,HistoryOrderActivity.class);
		// The receiving activity must read the extra under this exact key spelling.
		intent.putExtra("historyoderinfo", map.orderInfo);
		map.hostActivity.startActivity(intent);
		dialog.cancel();
	}

}
