/*
 * Acts on a payment order reply. Status "210081" passes the data string to startAlipay, and
 * "200064" sends 200064 to payStatusHandler. Status "210085" toasts, sets result 1001, reloads the
 * detail and clears hasorder and usingcar. Any other status, or a reply missing status or message,
 * calls postToView and postToUi and then toasts.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

import com.velvolin.evlib.util.RequestParam;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

class OrderResponseRunnable implements Runnable {

	final OrderResponseDispatcher dispatcher;
	private final JSONObject response;

	OrderResponseRunnable(OrderResponseDispatcher dispatcher, JSONObject response) {

		this.dispatcher = dispatcher;
		this.response = response;
	}

	@Override
	public void run() {

		try {

			String status = response.getString(RequestParam.STATUS
					.getValue());
			String msg = response.getString(RequestParam.MSG.getValue());
			// 获取到支付串信息
			if ("210081"
					.equals(status)) {

				// The data value is read as a plain string and handed unparsed to startAlipay,
				// together with the view's context.
				String data = response.getString(RequestParam.DATA.getValue());
				dispatcher.activity.startAlipay(dispatcher.activity.moreDetailText.getContext(), data);
			} else if ("200064".equals(status)) {

				Message message = new Message();
				message.what = 200064;
				dispatcher.activity.payStatusHandler.sendMessage(message);

			} else if ("210085"
					.equals(status)) {

				dispatcher.activity.postToView();

				// The success toast uses type 1 with the activity as context, while the failure
				// toasts below use type 0.
				ToastHelper.getInstance().show(dispatcher.activity,
						1,
						msg,
						3000);

				dispatcher.activity.postToUi();

				// Result 1001 is set before the detail reload, so the caller gets it whenever the
				// screen finishes.
				dispatcher.activity
						.setResult(1001);

				dispatcher.activity.loadOrderDetail(dispatcher.activity.orderInfo.getOrderId());
				// 最新订单
				ConfigPrefs.putBoolean("hasorder", false);
				// 用车中
				ConfigPrefs.putBoolean("usingcar", false);
			} else {

				dispatcher.activity.postToView();

				dispatcher.activity.postToUi();

				ToastHelper.getInstance().show(
						dispatcher.activity.moreDetailText.getContext(), 0, msg,
						3000);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();

			dispatcher.activity.postToView();

			dispatcher.activity.postToUi();

			ToastHelper.getInstance().show(
					dispatcher.activity.getApplicationContext(),
					1000);
		}
	} 
}
