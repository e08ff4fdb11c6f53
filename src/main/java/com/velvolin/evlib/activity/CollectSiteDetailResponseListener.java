/*
 * Interprets the site-detail reply by its status. Some statuses act on the activity directly or
 * post runnables onto backLayout, and the rest are forwarded to owner.handler as messages. The key
 * and value given at construction serve only to rebuild the request through ReloadRunnable. In
 * every case, including a JSONException, the finally block sends message 4 last, so the handler
 * always dismisses loading.
 */
package com.velvolin.evlib.activity;

import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response;
import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class CollectSiteDetailResponseListener implements Response.Listener<JSONObject> {
	final CollectSiteDetail owner;
	private final String requestKey;
	private final String requestValue;
	
	CollectSiteDetailResponseListener(CollectSiteDetail owner, String key, String value) {
		this.owner = owner;
		requestKey = key;
		requestValue = value;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			String status = response.getString(RequestParam.STATUS.getValue());
			String msg = response.getString(RequestParam.MSG.getValue());
			
			if ("210082".equals(status)) {
				// DATA is read as a string and parsed again here, while the 210034 branch reads it
				// directly as an object.
				String data = response.getString(RequestParam.DATA.getValue());
				JSONObject rsp = new JSONObject(data);
				String suMPledge = rsp.getString(RequestParam.SUMPLEDGE.getValue());
				String userStatus = rsp.getString(RequestParam.USERSTATUS.getValue());
				
				// The dialog is skipped only when the pledge is exactly "0" and the status is not
				// 0, 1 or 3. For example, pledge "0" with status "2" shows nothing, while pledge
				// "0" with status "1", or pledge "500" with any status, shows it.
				if (TextUtils.isEmpty(suMPledge) || !"0".equals(suMPledge) 
						|| "1".equals(userStatus) || "0".equals(userStatus) || "3".equals(userStatus)) {
					owner.backLayout.post(new CollectSiteDetailDialogRunnable(this, userStatus, suMPledge));
				}
			} else if (status.equals("210034")) {
				JSONObject data = response.getJSONObject(RequestParam.DATA.getValue());
				String starPoint = data.getString("startpoint");
				String endPoint = data.getString("endpoint");
				String orderid = data.getString("orderid");
				String paymoney = data.getString("paymoney");
				String starttime = data.getString("starttime");
				String endtime = data.getString("endtime");

				owner.unpaidOrder = new OrderInfo();
				owner.unpaidOrder.setStartPoint(starPoint);
				owner.unpaidOrder.setEndPoint(endPoint);
				owner.unpaidOrder.setOrderId(orderid);
				owner.unpaidOrder.setPayMoney(paymoney + "");
				owner.unpaidOrder.setStartTime(starttime);
				owner.unpaidOrder.setEndTime(endtime);
				Message m = new Message();
				m.obj = msg;
				// Sent as 200034 rather than 210034, so the handler shows the order info (when
				// enabled is false) without setting the unfinished-order tip.
				m.what = 200034;
				owner.handler.sendMessage(m);
			} else if ("000000".equals(status)) {
				owner.backLayout.post(new ReloadRunnable(this, requestKey, requestValue));
			} else if (status.equals("200101")) {
				// This reads the literal "msg" key instead of RequestParam.MSG, and calls the
				// activity without going through the handler.
				String message = response.getString("msg");
				owner.showPermissionDenied(message);
			} else if (status.equals("200004")) {
				ConfigPrefs.remove("tokenid");
				owner.backLayout.post(new RefreshRunnable(this));
			} else if ("200053".equals(status)) {
				Message m = new Message();
				m.what = 200053;
				m.obj = msg;
				owner.handler.sendMessage(m);
			} else {
				Message m = new Message();
				m.what = 102;
				m.obj = msg;
				owner.handler.sendMessage(m);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Message m = new Message();
			m.what = 404;
			owner.handler.sendMessage(m);
		} finally {
			Message m = new Message();
			m.what = 4;
			owner.handler.sendMessage(m);
		}
	}
}
