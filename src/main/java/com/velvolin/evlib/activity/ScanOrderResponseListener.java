/*
 * Handles the JSON reply to a scan-order request and branches on its status field. Each branch
 * posts a code to activity.handler, posts a runnable to backLayout, or sends the user to login;
 * the handler and the runnables then do the UI work. Activity fields (orderRequest, carInfo) are
 * written before the message is sent, so the handler can read them. A JSONException from any
 * missing key becomes code 404.
 */
package com.velvolin.evlib.activity;

import android.os.Message;
import android.text.TextUtils;

import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class ScanOrderResponseListener implements com.android.volley.Response.Listener<JSONObject> {
	final ScanOrder activity;
	ScanOrderResponseListener(ScanOrder t){
		activity = t;
	}
	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject result) {
		try {
			// Status and message are both read first with getString, so a reply that lacks either
			// one throws and ends as code 404 before any branch runs.
			String errorCode = result.getString(RequestParam.STATUS
					.getValue());
			String errorMsg = result.getString(RequestParam.MSG.getValue());

			if (errorCode.equals("210023")) {
				String dataResult = result.getString(RequestParam.DATA
						.getValue());
				// The data field is read as a string and then parsed again, so it works whether
				// the server sends a nested object or JSON text.
				JSONObject dataResultObj = new JSONObject(dataResult);
				String orderId = dataResultObj.getString("orderid");
				// The server's order id is set on the pending request before the request is
				// cached, so the cached entry carries that id.
				activity.orderRequest.setId(orderId);
				activity.orderCache.insertOrder(activity.orderRequest);
				Message message = new Message();
				message.what = 100;
				message.obj = errorMsg;
				// Code 100 makes the handler show errorMsg, set "scanOrderOK" and close the
				// screen.
				activity.handler.sendMessage(message);
			} else if ("210082".equals(errorCode)) {
				String sumPledge = "";
				String userStatus="";
				// 数据判断
				String dataResult = result.getString(RequestParam.DATA.getValue());
				JSONObject dataResultObj = new JSONObject(dataResult);
				sumPledge = dataResultObj.getString(RequestParam.SUMPLEDGE.getValue());
				userStatus = dataResultObj.getString(RequestParam.USERSTATUS.getValue());
				// The hint is skipped only when the pledge is exactly "0" and the status is not
				// "0", "1" or "3". For example, pledge "0" with status "2" only hides the spinner,
				// while pledge "500", or status "1" with any pledge, shows the hint.
				if (TextUtils.isEmpty(sumPledge) || !"0".equals(sumPledge) || "1".equals(userStatus) || "0".equals(userStatus) || "3".equals(userStatus)) {
					// Posting to backLayout moves the dialog work onto the UI thread's queue.
					activity.backLayout.post(new ScanOrderHintRunnable(this, userStatus, sumPledge));
				} else {
					// 关闭进度对话框
					activity.backLayout.post(new ScanOrderRefreshTask(this));
				}
			}  else if (errorCode.equals("210034")){
				// Unlike the other branches, data is read with getJSONObject here, so it must be a
				// nested object; a JSON string would throw and end as 404.
				JSONObject dataObj = result.getJSONObject(RequestParam.DATA.getValue());
				String startpoint = dataObj.getString("startpoint");
				String endpoint = dataObj.getString("endpoint");
				String orderid = dataObj.getString("orderid");
				String paymoney = dataObj.getString("paymoney");
				String starttime = dataObj.getString("starttime");
				String endtime = dataObj.getString("endtime");
				String alipaymerchantid = dataObj.getString(RequestParam.PARTNER.getValue());
				String alipaymerchantemail = dataObj.getString(RequestParam.SELLER.getValue());
				String alipaymerchantprivatekey = dataObj.getString(RequestParam.PRIVATE_KEY.getValue());
				String alipaymerchantrul = dataObj.getString(RequestParam.ALIPAYURL.getValue());
				String orderstatus = dataObj.getString(RequestParam.ORDERSTATUS.getValue());
				String accidentstatus = dataObj.getString(RequestParam.ACCIDENTSTATUS.getValue());
				String infringestatus = dataObj.getString(RequestParam.INFRINGESTATUS.getValue());
				// Each such reply replaces the activity's carInfo with a fresh OrderInfo;
				// ToHistoryOrderClickListener later passes it to the history screen.
				this.activity.carInfo = new OrderInfo();
				activity.carInfo.setStartPoint(startpoint);
				activity.carInfo.setEndPoint(endpoint);
				this.activity.carInfo.setOrderId(orderid);
				activity.carInfo.setPayMoney(paymoney+"");
				activity.carInfo.setStartTime(starttime);
				this.activity.carInfo.setEndTime(endtime);

				this.activity.carInfo.setPartner(alipaymerchantid);
				this.activity.carInfo.setSeller(alipaymerchantemail);
				this.activity.carInfo.setPrivateKey(alipaymerchantprivatekey);
				this.activity.carInfo.setAlipayUrl(alipaymerchantrul);
				this.activity.carInfo.setOrderStatus(orderstatus);
				this.activity.carInfo.setAccidentStatus(accidentstatus);
				this.activity.carInfo.setInfringeStatus(infringestatus);
				Message message = new Message();
				message.what=210034;
				message.obj=this.activity.carInfo;
				// Code 210034 makes the handler open the prepay dialog with this OrderInfo.
				this.activity.handler.sendMessage(message);
			} else if (errorCode.equals("200004")) {
				// tokenID过期，需要重新登录获取
				ConfigPrefs.remove("tokenid");
				Message message = new Message();
				message.what = 101;
				message.obj = errorMsg;
				// goToLogin is called straight from this callback rather than through the handler.
				activity.goToLogin();
			} else {
				Message message = new Message();
				message.what = 101;
				message.obj = errorMsg;
				// Any other status posts 101, which the handler shows as a plain toast with
				// errorMsg.
				activity.handler.sendMessage(message);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Parse failures are reported the same way as network failures, through code 404.
			Message message = new Message();
			message.what = 404;
			activity.handler.sendMessage(message);
		}
	}


	

}
