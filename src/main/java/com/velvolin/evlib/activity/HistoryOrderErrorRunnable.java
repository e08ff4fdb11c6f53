/*
 * Second half of HistoryOrderErrorListener: it calls postToUi, shows a toast through ToastHelper
 * with the application context, and then sets isShowTobePayOrder.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;

class HistoryOrderErrorRunnable implements Runnable {

	final HistoryOrderErrorListener listener;

	HistoryOrderErrorRunnable(HistoryOrderErrorListener listener) {

		this.listener = listener;
	}

	@Override
	public void run() {

		listener.activity.postToUi();

		ToastHelper.getInstance().show(
				listener.activity.getApplicationContext(),
				1000);
		// 显示待支付脚标
		ConfigPrefs.putBoolean("isShowTobePayOrder", true);
	}
}
