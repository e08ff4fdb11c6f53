/*
 * Runs on the UI thread and passes response data to showUserInfo with no recent order, which
 * clears the cached trip summary.
 */
package com.velvolin.evlib.map;

import org.json.JSONObject;

class ShowNoOrderTask implements Runnable {
	final UserInfoResponseTask handler;
	private final JSONObject orderJson;
	ShowNoOrderTask(UserInfoResponseTask handler, JSONObject orderJson) {
		this.handler = handler;
		this.orderJson = orderJson;
	}
	@Override
	public void run() {
		handler.listener.fragment.showUserInfo(orderJson, false);
	}
	
}
