/*
 * Handles VerifyPin messages. Code 101 finishes the screen, 102 shows a wrong-start-code toast
 * with 3000 as its duration, and any other code is ignored.
 */
package com.velvolin.evlib.activity;

import android.os.Handler;
import android.os.Message;

import com.velvolin.evlib.ui.ToastHelper;

class VerifyPinHandler extends Handler {

	VerifyPinHandler(VerifyPin verifyPin) {
		outer = verifyPin;
	}

	final VerifyPin	outer;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 101:
				outer.finish();
				break;
			case 102:
				ToastHelper.getInstance().show(outer.getApplicationContext(), 0, "车辆启动码错误",
					3000);
				break;
		}
	}

}
