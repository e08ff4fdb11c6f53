/*
 * Dialog button handler that dismisses the dialog and opens the history order screen. It passes
 * the activity's carInfo under "historyoderinfo", for example the OrderInfo that
 * ScanOrderResponseListener builds for status 210034.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.velvolin.evlib.storage.ConfigPrefs;

class ToHistoryOrderClickListener implements View.OnClickListener {
	final ScanOrder activity;
	private final AlertDialog dialog;
	ToHistoryOrderClickListener(ScanOrder t, AlertDialog d){
		activity = t;
		dialog = d;
	}
	@Override
	public void onClick(View view) {
		ConfigPrefs.getString("username");																			
		dialog.dismiss();																					
		Intent intent1= new Intent(activity, HistoryOrderActivity.class);											
		intent1.putExtra("historyoderinfo", activity.carInfo);											
		activity.startActivity(intent1);
		dialog.cancel();
	}
	
}
