/*
 * Handles the response of an order request made by Login and reports the result to LoginHandler.
 * Responses are only read when hasTokenId is true; otherwise nothing happens, not even a message.
 * Status "210021" replaces the local orders with the one in data, the other listed codes just
 * clear orders, "200004" forces a new Login and drops the token, and anything else sends 104 so
 * the message is toasted.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.velvolin.evlib.model.OrderRequest;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

class OrderResponseListener implements com.android.volley.Response.Listener<JSONObject> {
	final Login login;
	private final boolean hasTokenId;
	private final String username;

	OrderResponseListener(Login login, boolean hasTokenId, String username) {
		this.login = login;
		this.hasTokenId = hasTokenId;
		this.username = username;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			if (hasTokenId) {
				String status = response.getString(RequestParam.STATUS
						.getValue());
				String msg = response.getString(RequestParam.MSG.getValue());
				if (status.equals("210021")) {
					// The data field is read as a string and parsed again, so it must hold JSON
					// text or a nested object whose string form is JSON.
					JSONObject jsonObject = new JSONObject(
							response.getString(RequestParam.DATA.getValue()));
					String orderId = jsonObject.getString("orderid");
					String carId = jsonObject.getString("carid");
					String orderStatus = jsonObject
							.getString(RequestParam.STATUS.getValue());
					// Order status "1" sets hasorder and clears usingcar, "3" does the reverse,
					// and any other value leaves both flags as they were.
					if ("1".equals(orderStatus)) {
						ConfigPrefs.putBoolean("hasorder", true);
						ConfigPrefs.putBoolean("usingcar", false);
					} else if ("3".equals(orderStatus)) {
						ConfigPrefs.putBoolean("hasorder", false);
						ConfigPrefs.putBoolean("usingcar", true);
					}
					login.orderDao.clearOrders();
					OrderRequest orderRequest = new OrderRequest(orderId,
							carId, username, "110");
					login.orderDao.insertOrder(orderRequest);
					Message m = new Message();
					m.what = 103;
					m.obj = msg;
					login.handler.sendMessage(m);
				} else if (status.equals("200012") || status.equals("200011")
						|| status.equals("200003")
						|| "200027".equals(status)) {
					login.orderDao.clearOrders();
					Message m = new Message();
					m.what = 103;
					m.obj = msg;
					login.handler.sendMessage(m);
				} else if (status.equals("200004")) {
					// tokenid错误,需要重新登录
					Message m = new Message();
					m.what = 1000;
					m.obj = msg;
					login.handler.sendMessage(m);
					ConfigPrefs.remove("tokenid");
				} else {
					Message m = new Message();
					m.what = 104;
					m.obj = msg;
					login.handler.sendMessage(m);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Message m = new Message();
			m.what = 404;
			login.handler.sendMessage(m);
		}
	}
}
