/*
 * Runs on the UI thread and passes response data to showUserInfo as having a recent order, so the
 * trip summary is cached and shown.
 */
package com.velvolin.evlib.map;

import org.json.JSONObject;

class ShowOrderInfoTask implements Runnable {
	final UserInfoResponseTask handler;
	private final JSONObject orderJson;

	ShowOrderInfoTask(UserInfoResponseTask handler, JSONObject orderJson) {
		this.handler = handler;
		this.orderJson = orderJson;
	}

	@Override
	public void run() {
		handler.listener.fragment.showUserInfo(orderJson, true);
	}
	
}
