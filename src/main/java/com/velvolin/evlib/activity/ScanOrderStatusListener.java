/*
 * Parses the reply to a car status request for the scan-order screen and posts a result code to
 * activity.handler. Two statuses first copy the car's image, type, seats, plate, charge, distance
 * and price into activity fields, then post 108 or 109; the handler treats these alike except that
 * only 108 enables the booking button. Other statuses map to close (200), toast and close (200051)
 * or a plain toast (101). JSON errors become 404.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class ScanOrderStatusListener implements com.android.volley.Response.Listener<JSONObject> {
	final ScanOrder activity;
	ScanOrderStatusListener(ScanOrder t){
		activity = t;
	}
	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject result) {
		try {
			String errorCode = result.getString(RequestParam.STATUS.getValue());
			String errorMsg = result.getString(RequestParam.MSG.getValue());

			if (errorCode.equals("210047")) {
				String dataResult = result.getString(RequestParam.DATA.getValue());
				JSONObject dataResultObj = new JSONObject(dataResult);
				// If a key is missing partway through, the fields already copied keep their new
				// values and the handler receives 404 instead.
				activity.bigImage = dataResultObj.getString("bigimage");
				activity.carType = dataResultObj.getString("type");
				activity.seats = dataResultObj.getString("seats");
				activity.plateId = dataResultObj.getString("plateid");
				activity.electricity = dataResultObj.getString("elec");
				activity.distanceKm = dataResultObj.getString("km");
				activity.price = dataResultObj.getString("price");
				Message message = new Message();
				message.what = 108;
				message.obj = errorMsg;
				// 108 fills the views and enables the "预约" button.
				activity.handler.sendMessage(message);
			} else if (errorCode.equals("210053")) {
				String dataResult = result.getString(RequestParam.DATA.getValue());
				JSONObject dataResultObj = new JSONObject(dataResult);
				activity.bigImage = dataResultObj.getString("bigimage");
				activity.carType = dataResultObj.getString("type");
				activity.seats = dataResultObj.getString("seats");
				activity.plateId = dataResultObj.getString("plateid");
				activity.electricity = dataResultObj.getString("elec");
				activity.distanceKm = dataResultObj.getString("km");
				activity.price = dataResultObj.getString("price");
				Message message = new Message();
				message.what = 109;
				message.obj = errorMsg;
				// 109 fills the same views but disables the button and labels it as already
				// booked.
				activity.handler.sendMessage(message);
			} else if ("200022".equals(errorCode) ||"200023".equals(errorCode)) {
				Message message = new Message();
				message.what = 200;
				message.obj = errorMsg;
				activity.handler.sendMessage(message);
			} else if ("200051".equals(errorCode)) {
				Message message = new Message();
				message.what = 200051;
				message.obj = errorMsg;
				activity.handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = 101;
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
