/*
 * Dispatches the user-info response by its status field. Two statuses carry user data as a JSON
 * string under the data key: 210036 also fills the fragment's recentOrder and shows the data with
 * a trip summary, while 210035 shows it without one. Status 200004 does nothing, and any other
 * status toasts the server message. Display work is posted to headImageView as separate tasks, and
 * a parse failure posts a parse error toast.
 */
package com.velvolin.evlib.map;

import org.json.JSONException;
import org.json.JSONObject;

import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.util.RequestParam;

class UserInfoResponseTask implements Runnable {
	final UserInfoListener listener;
	private final JSONObject data;
	UserInfoResponseTask(UserInfoListener listener, JSONObject data) {
		this.listener = listener;
		this.data = data;
	}

	@Override
	public void run() {
		try {
			String status = data.getString(RequestParam.STATUS.getValue());
			String message = data.getString(RequestParam.MSG.getValue());
			if (("210036").equals(status)) {
				JSONObject userInfo = new JSONObject(data.getString(RequestParam.DATA.getValue()));
				// This is queued before recentOrder is built, but it runs only after this task
				// returns. If a later order key is missing, both it and the parse error toast
				// still run.
				listener.fragment.headImageView.post(new ShowOrderInfoTask(this, userInfo));
				listener.fragment.recentOrder = new OrderInfo();
				listener.fragment.recentOrder.setOrderId(userInfo.getString("orderid"));
				listener.fragment.recentOrder.setStartPoint(userInfo.getString("startpoint"));
				listener.fragment.recentOrder.setEndPoint(userInfo.getString("endpoint"));
				listener.fragment.recentOrder.setDistance(userInfo.getString("distance"));
				// The unit is appended to the pay amount, e.g. "20" becomes "20元".
				listener.fragment.recentOrder.setPayMoney(userInfo.getString("paymoney") + "元");
				listener.fragment.recentOrder.setInfringeStatus(userInfo.getString("infringestatus"));
				listener.fragment.recentOrder.setAccidentStatus(userInfo.getString("accidentstatus"));
				listener.fragment.recentOrder.setOrderStatus(userInfo.getString("orderstatus"));
			} else if (("210035").equals(status)) {				
				 // NO recent vehicle usage info.
				JSONObject userInfo = new JSONObject(data.getString(RequestParam.DATA.getValue()));
				listener.fragment.headImageView.post(new ShowNoOrderTask(this, userInfo));
			} else if ("100001".equals(status)) {
				if (null != message) {
					listener.fragment.headImageView.post(new ShowServerMessageTask(this, message));
				}
			} else if ("200004".equals(status)) {
				// No message is shown for this status.
			} else {
				if (null != message) {
					listener.fragment.headImageView.post(new ShowErrorMessageTask(this, message));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			listener.fragment.headImageView.post(new ShowParseErrorTask(this));
		}
	}

}
