/*
 * Turns a plain status reply into a payStatusHandler message. Status "000000" sends 1002 and any
 * other status sends 210000, both carrying the server message. A reply missing status or message
 * sends 404 with no text.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

import com.android.volley.Response.Listener;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseMessage1002Listener implements Listener<JSONObject> {

	final HistoryOrderActivity activity;

	ResponseMessage1002Listener(HistoryOrderActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {

		try {
			String status = response.getString(RequestParam.STATUS
					.getValue());

			String msg = response.getString(RequestParam.MSG.getValue());

			// ResponseMessage1003Listener differs only by sending 1003, so the handler tells the
			// two requests apart by this code alone.
			if (status.equals("000000")) {

				Message message = new Message();
				message.what = 1002;
				message.obj = msg;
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
