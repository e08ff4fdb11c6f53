/*
 * Acts on the order detail result codes that the detail listeners post to it. Each message first
 * dismisses the progress display and then branches on the code.
 */
package com.velvolin.evlib.activity;

import android.os.Handler;
import android.os.Message;

import com.velvolin.evlib.ui.ToastHelper;

/**
 * 订单详情（handler）
 */
class HistoryOrderDetailHandler extends Handler {

	final HistoryOrderDetail activity;

	HistoryOrderDetailHandler(HistoryOrderDetail activity) {

		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {

		// 取消进度ProgressBar
		activity.postDismiss();

		super.handleMessage(message);

		// Code 1 fills the views, -1 toasts the server message and 404 shows a generic toast. Code
		// 20004 opens login, and any other code only dismisses progress.
		switch (message.what) {

		// 系统错误
		case 0:

			ToastHelper.getInstance().show(
					activity.getApplicationContext(), 0,
					"系统错误",
					5000);
			break;
		// data数据解析异常
		case 404:

			ToastHelper.getInstance().show(
					activity.getApplicationContext(),
					1000);
			break;
		// 订单详情显示
		case 1:

			activity.fillViews();
			break;
		// 数据请求失败
		case -1:

			ToastHelper.getInstance().show(
					activity.getApplicationContext(), 0, message.obj,
					5000);

			break;

		case 20004:
			activity.goToLogin();
			break;

		default:

			break;
		}
	}
}
