/*
 * Confirm-dialog button handler: when a login token is present it books the order and cancels the
 * dialog, otherwise it opens the login screen.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class LoginOrCancelClickListener implements View.OnClickListener {
	final ScanOrder activity;
	private final AlertDialog dialog;
	private final String loginToken;
	LoginOrCancelClickListener(ScanOrder t, String s , AlertDialog d){
		activity = t;
		loginToken = s; 
		dialog = d;
	}
	@Override
	public void onClick(View view) {
		// A null token takes the login branch, and the dialog stays open in that branch.
		if(loginToken!=null ){
			activity.bookOrder();
			dialog.cancel();
		} else {
			Intent intent= new Intent(activity, Login.class);
			activity.startActivity(intent);	
		}
		
	}
	
}
