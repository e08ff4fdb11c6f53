/*
 * Parses the order detail reply into orderInfo and, when the statuses call for it, into new
 * AccidentInfo and InfringeInfo objects, then posts a code to the handler. Status "210026" sends
 * 1, "200004" drops the stored token and sends 20004, and other statuses send -1 with the server
 * message. A missing key or malformed reply sends 404.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

import com.android.volley.Response.Listener;
import com.velvolin.evlib.model.AccidentInfo;
import com.velvolin.evlib.model.InfringeInfo;
import com.velvolin.evlib.util.RequestParam;
import com.velvolin.evlib.storage.ConfigPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class HistoryOrderDetailResponseListener implements Listener<JSONObject> {

	final HistoryOrderDetail activity;

	HistoryOrderDetailResponseListener(HistoryOrderDetail activity) {

		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {

		try {
			String status = response.getString(RequestParam.STATUS
					.getValue());

			String msg = response.getString(RequestParam.MSG.getValue());

			if (status.equals("210026")) {

				// Both status flags come from the top level of the reply, not from data. They must
				// be set here because the checks below read them back from orderInfo.
				activity.orderInfo.setAccidentStatus(response.getString("accidentstatus"));
				activity.orderInfo.setInfringeStatus(response.getString("infringestatus"));
				
				JSONObject data = response.getJSONObject(RequestParam.DATA.getValue());
				
				activity.orderInfo.setPickupTime(data.getString("getcartime"));
				activity.orderInfo.setStartTime(data.getString("starttime"));
				activity.orderInfo.setEndTime(data.getString("endtime"));
				activity.orderInfo.setStartPoint(data.getString("startpoint"));
				activity.orderInfo.setEndPoint(data.getString("endpoint"));
				
				// Only status "2" or "3" loads accident details, and only from the first element
				// of the accident array. For any other status, accidentInfo keeps its earlier
				// value.
				if(activity.orderInfo.getAccidentStatus().equals("2") || activity.orderInfo.getAccidentStatus().equals("3")) {
					JSONObject data2 = (JSONObject)response.getJSONArray("accident").get(0);
					
					activity.accidentInfo = new AccidentInfo();
					
					activity.accidentInfo.setAccidentTime(data2.getString("accidenttime"));
					activity.accidentInfo.setAccidentAddress(data2.getString("accidentaddress"));
					activity.accidentInfo.setAccidentType(data2.getString("accidenttype"));
					activity.accidentInfo.setAccidentHandling(data2.getString("accidenthanding"));
				}
				
				// Same rule for infringe status: "2" or "3" reads the first element of the infrige
				// array into a fresh InfringeInfo.
				if(activity.orderInfo.getInfringeStatus().equals("2") || activity.orderInfo.getInfringeStatus().equals("3")) {
					JSONObject data3 = (JSONObject)response.getJSONArray("infrige").get(0);
					
					activity.infringeInfo = new InfringeInfo();
					
					activity.infringeInfo.setInfringeTime(data3.getString("infringetime"));
					activity.infringeInfo.setInfringeAddress(data3.getString("infringeaddress"));
					activity.infringeInfo.setInfringeType(data3.getString("infringetype"));
					activity.infringeInfo.setInfringeHandling(data3.getString("infringehanding"));
				}
				
				// Message 1 is sent after all parsing, so fillViews sees every field set.
				Message message = new Message();
				message.what = 1;
				message.obj = msg;
				activity.handler.sendMessage(message);

			} else if (status.equals("200004")) {

				// The token entry is dropped before 20004 is queued, so it is already gone when
				// the handler calls goToLogin.
				ConfigPrefs.remove("tokenid");

				Message message = new Message();
				message.what = 20004;
				message.obj = msg;
				activity.handler.sendMessage(message);

			} else {

				Message message = new Message();
				message.what = -1;
				message.obj = msg;
				activity.handler.sendMessage(message);
			}
		} catch (JSONException ex) {

			// The exception can be thrown partway through, so orderInfo may already hold some new
			// fields when 404 arrives.
			ex.printStackTrace();
			Message message = new Message();
			message.what = 404;
			activity.handler.sendMessage(message);
		}
	}
}
