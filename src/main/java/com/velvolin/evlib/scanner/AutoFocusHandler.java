/*
 * Relays a camera auto-focus result to a Handler as the configured message, with the boolean
 * success as obj, delivered 1.5 seconds later.
 */
package com.velvolin.evlib.scanner;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Forwards auto-focus results to a handler after a delay.
 */
final class AutoFocusHandler implements Camera.AutoFocusCallback {

	private static final String TAG = AutoFocusHandler.class.getSimpleName();

	private Handler handler;
	private int message;

	/**
	 * 设置接收对焦结果的Handler和消息类型
	 * @param handler 接收对焦结果的Handler
	 * @param message 消息类型
	 */
	void setHandler(Handler handler, int message) {
		this.handler = handler;
		this.message = message;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (handler != null) {
			Message msg = handler.obtainMessage(message, success);
			handler.sendMessageDelayed(msg, 1500L);
			// Clearing the handler makes each setHandler call good for one callback; later
			// callbacks are only logged until it is set again.
			handler = null;
		} else {
			Log.d(TAG, "Got auto-focus callback, but no handler for it");
		}
	}

}
