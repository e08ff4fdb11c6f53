/*
 * Maps the PIN-change result messages to the UI: 404 shows a network-error toast, 101 shows the
 * server message as toast kind 1 and then closes the screen, and 102 shows it as kind 0; any other
 * code is ignored.
 */
package com.velvolin.evlib.activity;

import android.os.Handler;
import android.os.Message;

import com.velvolin.evlib.ui.ToastHelper;

class ChangePinHandler extends Handler {
	final ChangePIN owner;
	
	ChangePinHandler(ChangePIN owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 404:
				ToastHelper.getInstance().showNetworkError(owner.getApplicationContext(), 1000);
				break;
			case 101:
				ToastHelper.getInstance().showToast(owner, 1, msg.obj, 3000);
				owner.finish(); // 修改成功就关闭当前页面
				break;
			case 102:
				ToastHelper.getInstance().showToast(owner, 0, msg.obj, 3000);
				break;
			default:
				break;
		}
	}
}
