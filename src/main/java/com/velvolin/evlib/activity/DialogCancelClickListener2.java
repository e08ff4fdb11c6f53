package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelClickListener2 implements View.OnClickListener {
	final ScanOrder activity;
	private final AlertDialog dialog;
	DialogCancelClickListener2(ScanOrder t, AlertDialog d){
		activity = t;
		dialog = d;
	}
	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
	
}
