/*
 * Handles the pre-book reply for ScanOrder by branching on the status code. Some outcomes are
 * posted as runnables to the back layout's view queue. Others go as numbered messages to the
 * activity's handler, and any JSON parse error becomes message 404. The payload given at
 * construction is passed on only to the login runnable for status 000000.
 */
package com.velvolin.evlib.activity;

import android.os.Message;
import android.text.TextUtils;

import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class ScanOrderPreBookResponseListener implements com.android.volley.Response.Listener<JSONObject> {
	final ScanOrder activity;
	private final String payload;
	ScanOrderPreBookResponseListener(ScanOrder t, String s){
		activity = t;
		payload = s;
	}
	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject result) {
		try {
			final String errorCode = result.getString(RequestParam.STATUS.getValue());
			String errorMsg = result.getString(RequestParam.MSG.getValue());
			if ("210082".equals(errorCode)) {
				String sumPledge = "";
				String userStatus="";
				// 数据判断
				String dataResult = result.getString(RequestParam.DATA.getValue());
				// Here DATA is read as a string and parsed again, whereas the 210034 branch reads
				// it as a nested object.
				JSONObject dataResultObj = new JSONObject(dataResult);
				sumPledge = dataResultObj.getString(RequestParam.SUMPLEDGE.getValue());
				userStatus = dataResultObj.getString(RequestParam.USERSTATUS.getValue());
				// The wallet hint shows when the pledge is empty or not "0", or when the user
				// status is 0, 1 or 3. Only a pledge of exactly "0" with another status refreshes
				// the screen. For example, pledge "0" with status "2" refreshes, and pledge "500"
				// always shows the hint.
				if (TextUtils.isEmpty(sumPledge) || !"0".equals(sumPledge) || "1".equals(userStatus) || "0".equals(userStatus) || "3".equals(userStatus)) {
					activity.backLayout.post(new WalletHintRunnable(this, userStatus, sumPledge));
				} else {
					// 关闭进度对话框
					activity.backLayout.post(new ScanOrderRefreshRunnable(this));
				}
			}  else if (errorCode.equals("210034")){
				// All six fields are required; a missing one throws and sends 404 instead of
				// 210034.
				JSONObject dataObj = result.getJSONObject(RequestParam.DATA.getValue());
				String startpoint = dataObj.getString("startpoint");
				String endpoint = dataObj.getString("endpoint");
				String orderid = dataObj.getString("orderid");
				String paymoney = dataObj.getString("paymoney");
				String starttime = dataObj.getString("starttime");
				String endtime = dataObj.getString("endtime");
				activity.carInfo = new OrderInfo();
				activity.carInfo.setStartPoint(startpoint);
				activity.carInfo.setEndPoint(endpoint);
				activity.carInfo.setOrderId(orderid);
				activity.carInfo.setPayMoney(paymoney+"");
				activity.carInfo.setStartTime(starttime);
				activity.carInfo.setEndTime(endtime);
				Message message = new Message();
				message.what=210034;
				// The new OrderInfo is also kept in activity.carInfo, so the handler can read it
				// from the message or from the field.
				message.obj=activity.carInfo;
				activity.handler.sendMessage(message);
			} else if ("000000".equals(errorCode)){
				activity.backLayout.post(new ScanOrderLoginRunnable(this, payload));
			} else if (errorCode.equals("200101")) {
				// The dialog text comes from the "msg" key, and the dialog is shown directly from
				// this callback rather than posted.
				String msg = result.getString("msg");
				activity.showPermissionDialog(msg);
			} else if (errorCode.equals("200004")) {
				// tokenID过期，需要重新登录获取
				ConfigPrefs.remove("tokenid");
				// The token is removed before the runnable is queued, so the runnable sees no
				// stored token.
				activity.backLayout.post(new TokenExpiredRunnable(this));
			} else {
				// Any other status sends 8000 with the server's message.
				Message message = new Message();
				message.what = 8000;
				message.obj = errorMsg;
				activity.handler.sendMessage(message);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 404;
			activity.handler.sendMessage(message);
		}
		
	}
	
}
