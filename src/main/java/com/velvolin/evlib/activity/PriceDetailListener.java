/*
 * Updates discount, coupon and pay amount in orderInfo from the price detail reply and reports to
 * payStatusHandler. Status "210028" sends 210029, the code the full detail load also sends. Status
 * "200004" sends 200004, drops the token and opens login; other statuses send 210000, and missing
 * keys send 404.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

import com.android.volley.Response.Listener;
import com.velvolin.evlib.util.RequestParam;
import com.velvolin.evlib.storage.ConfigPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class PriceDetailListener implements Listener<JSONObject> {

	final HistoryOrderActivity activity;

	PriceDetailListener(HistoryOrderActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {

		try {
			String status = response.getString(RequestParam.STATUS
					.getValue());
			String msg = response.getString(RequestParam.MSG.getValue());
			if (status.equals("210028")) {
				JSONObject data = new JSONObject(response.getString(RequestParam.DATA
						.getValue()));

				// A discount of "5" is stored as "-5元". The amount is used as the raw string from
				// the reply, with no number parsing.
				activity.orderInfo.setDiscount("-" + data.getString("discounttotal") + "元");
				// The coupon line is built only when both name and amount are non-empty, so "A"
				// and "10" give "A 10元". Otherwise the coupon is set to an empty string, replacing
				// any earlier value.
				if (!data.getString("couponname").equals("") && !data.getString("couponamt").equals("")) {
					activity.orderInfo.setCoupon(data.getString("couponname") + " " + data.getString("couponamt") + "元");
				} else {
					activity.orderInfo.setCoupon("");
				}
				activity.orderInfo.setPayMoney(data.getString("paymoney"));

				Message message = new Message();
				message.what = 210029;
				message.obj = msg;
				activity.payStatusHandler.sendMessage(message);
			} else if (status.equals("200004")) {

				Message message = new Message();
				message.what = 200004;
				activity.payStatusHandler.sendMessage(message);

				ConfigPrefs.remove("tokenid");
				activity.goToLogin();

			} else {

				Message message = new Message();
				message.what = 210000;
				message.obj = msg;
				activity.payStatusHandler.sendMessage(message);
			}
		} catch (JSONException ex) {

			ex.printStackTrace();
			Message message = new Message();
			message.what = 404;
			activity.payStatusHandler.sendMessage(message);
		}
	}
}
