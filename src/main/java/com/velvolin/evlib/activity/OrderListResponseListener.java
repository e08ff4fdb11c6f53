/*
 * Volley success listener for the server order list. It rebuilds activity.orders from the reply's
 * data array, stores each order with orderService.insertOrder, and reports to the history handler.
 * Status 210024 ends with message 203 and 210025 with 230; 200004 removes the stored tokenid and
 * goes to login; any other status sends 204 with the server message. A JSONException sends 404.
 * When loadType is 1 and updatecount is positive, a toast shows the count unless hasorder and
 * usingcar are both true.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderListResponseListener implements com.android.volley.Response.Listener<JSONObject> {
	
	final HistoryActivity activity;
	
	private final String loadType;
	
	OrderListResponseListener(HistoryActivity activity, String loadType) {
		this.activity = activity;
		this.loadType = loadType;
		
	}

	@Override
	public void onResponse(JSONObject response) {
		try {

			// getString throws JSONException for a missing key, so a reply without status, msg or
			// timestamp goes to the 404 path.
			String status = response.getString(RequestParam.STATUS.getValue());
			String msg = response.getString(RequestParam.MSG.getValue());
			// The timestamp is saved before the status is checked, so error replies update it too.
			ConfigPrefs.putString("timestamp", response
					.getString(RequestParam.TIMESTAMP.getValue()));

			if (status.equals("210024")) {

				// Clearing first makes orders hold only this reply's rows, which the handler's 203
				// case then merges into the adapter.
				activity.orders.clear();
				JSONArray dataArray = response
						.getJSONArray(RequestParam.DATA.getValue());
				// pageNumber receives updatecount, which the toast later shows as the number of
				// updated orders.
				activity.pageNumber = response.getInt("updatecount");
				for (int i = 0; i < dataArray.length(); i++) {
					ConfigPrefs.putString("timestamp", response
							.getString("timestamp"));

					OrderInfo info = new OrderInfo();
					JSONObject obj = dataArray.getJSONObject(i);
					info.setOrderId(obj.getString("orderid"));

					info.setStartPoint(obj.getString("startpoint"));
					info.setEndPoint(obj.getString("endpoint"));
					info.setStartTime(obj.getString("starttime"));
					info.setEndTime(obj.getString("endtime"));
					// paymoney is stored as display text with the 元 suffix through
					// setPayMoneyText, while the local load uses setPayMoney.
					info.setPayMoneyText(obj.getString("paymoney") + "元");
					info.setInfringeStatus(obj.getString("infringestatus"));
					info.setAccidentStatus(obj.getString("accidentstatus"));
					info.setOrderStatus(obj.getString("orderstatus"));
					activity.orders.add(info);
					activity.orderService.insertOrder(info);
				}
				if (activity.pageNumber > 0) {
					// Integer.valueOf throws NumberFormatException rather than JSONException for a
					// non-numeric loadType, so that case is not handled by the catch below.
					if (Integer.valueOf(loadType) == 1) {
						// Posting to the list view runs the toast on the UI thread; the runnable
						// reads pageNumber only when it runs.
						activity.listView.post(new UpdateCountToastRunnable(this));
					}
				}
				Message msgs = new Message();
				msgs.what = 203;
				msgs.obj = msg;
				activity.handler.sendMessage(msgs);
			} else if (status.equals("210025")) {
				{
					JSONArray dataArray = response
							.getJSONArray(RequestParam.DATA.getValue());

					activity.orders.clear();
					activity.pageNumber = response.getInt("updatecount");
					for (int i = 0; i < dataArray.length(); i++) {
						ConfigPrefs.putString("timestamp", response
								.getString("timestamp"));
						OrderInfo info = new OrderInfo();
						JSONObject obj = dataArray.getJSONObject(i);
						info.setOrderId(obj.getString("orderid"));

						info.setStartPoint(obj.getString("startpoint"));
						info.setEndPoint(obj.getString("endpoint"));
						info.setStartTime(obj.getString("starttime"));
						info.setEndTime(obj.getString("endtime"));
						info.setPayMoneyText(obj.getString("paymoney") + "元");
						info.setInfringeStatus(obj.getString("infringestatus"));
						info.setAccidentStatus(obj.getString("accidentstatus"));
						info.setOrderStatus(obj.getString("orderstatus"));
						activity.orders.add(info);
						activity.orderService.insertOrder(info);
					}

					if (activity.pageNumber > 0) {
						if (Integer.valueOf(loadType) == 1) {
							if (!(ConfigPrefs.getBoolean("hasorder")
									&& ConfigPrefs.getBoolean("usingcar"))) {
								ToastHelper.getInstance()
										.show(activity.getApplicationContext(),
												1,
												activity.pageNumber + "条订单更新",
												3000);
							}
						}
					}

					Message msgs = new Message();
					msgs.what = 230;
					msgs.obj = msg;
					activity.handler.sendMessage(msgs);
				}
			} else {
				// This path sends no handler message.
				if (status.equals("200004")) {
					ConfigPrefs.remove("tokenid");
					activity.goToLogin();
				} else {
					Message msgs = new Message();
					msgs.what = 204;
					msgs.obj = msg;
					activity.handler.sendMessage(msgs);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// The 404 message only dismisses the loading dialog and ends the refresh.
			Message msg = new Message();
			msg.what = 404;
			activity.handler.sendMessage(msg);

		}
	}
}
