/*
 * Handles messages for ChangeLoginPsw: what 101 toasts msg.obj for 3000 ms and finishes the
 * activity, 102 only toasts msg.obj, and 404 shows the network-error toast for 1000 ms.
 */
package com.velvolin.evlib.activity;

import android.os.Handler;
import android.os.Message;

import com.velvolin.evlib.ui.ToastHelper;

/**
 * 修改登录密码handler
 * 
 */
class ChangeLoginPswHandler extends Handler {

	final ChangeLoginPsw activity;

	ChangeLoginPswHandler(ChangeLoginPsw activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
	    switch(msg.what){
	    case 101:
			ToastHelper.getInstance().show(activity, 0, msg.obj, 3000);
			activity.finish();
	        break;
	    case 102:
	    	ToastHelper.getInstance().show(activity, 0, msg.obj, 3000);
	        break;
	    case 404:
	    	// Any other what value falls through the switch and is ignored.
	    	ToastHelper.getInstance().showNetworkError(activity.getApplicationContext(), 1000);
	    }
	}

}
