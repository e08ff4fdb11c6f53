/*
 * Receives the update check's failure outcomes as Messages and updates the settings screen on the
 * handler's thread. Code 103 hides the loading row and toasts msg.obj with 5000; codes 0 and 404
 * hide it and pass 1000 to ToastHelper; other codes are ignored.
 */
package com.velvolin.evlib.ui.settings;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvolin.evlib.ui.ToastHelper;

class MessageHandler extends Handler{
	final MySettingMain settingsActivity;

	MessageHandler(MySettingMain mySettingMain) {
		super();
		settingsActivity = mySettingMain;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 103:
			settingsActivity.loadingItem.setVisibility(View.GONE);
			ToastHelper.getInstance().show(settingsActivity, 0, msg.obj, 5000);
			break;
			
		case 0:
		case 404:
			settingsActivity.loadingItem.setVisibility(View.GONE);
			ToastHelper.getInstance().show(settingsActivity.getApplicationContext(), 1000);
		default:
			break;
		}
	}
}
