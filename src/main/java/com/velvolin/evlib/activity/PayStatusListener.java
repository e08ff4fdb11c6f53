/*
 * Reads a pay status poll reply. On "000000" it stores whether data.paystatus is "1" in polling
 * and sends 1004 with the raw paystatus string. Other statuses send 210000 with the server
 * message, and a malformed reply sends 404.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

import com.android.volley.Response.Listener;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class PayStatusListener implements Listener<JSONObject> {

	final HistoryOrderActivity activity;

	PayStatusListener(HistoryOrderActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {

		try {
			String status = response.getString(RequestParam.STATUS
					.getValue());

			String msg = response.getString(RequestParam.MSG.getValue());

			if (status.equals("000000")) {

				JSONObject data = response.getJSONObject(RequestParam.DATA
						.getValue());
				String payStatus = data.getString("paystatus");
				// Only the exact string "1" sets polling to true, and "0", "2" or anything else
				// sets it false. The retry dialog also resets polling to false before it asks
				// again.
				activity.polling = payStatus.equals("1") ? true : false;
				System.out.println("xxxxxx  requestIsPayStatus+"
						+ activity.polling);
				Message message = new Message();
				message.what = 1004;
				message.obj = payStatus;
				activity.payStatusHandler.sendMessage(message);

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
