/*
 * Turns a send-code JSON response into a report to SmsVerfiyUI's resultListener, with resultCode 2
 * on every path. It re-enables the view that started the request first, then reads status and msg
 * and maps them to resultMode -1 or 0.
 */
package com.velvolin.evlib.ui.smsverify;

import android.view.View;

import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeResponseListener implements com.android.volley.Response.Listener<JSONObject> {
	final SmsVerfiyUI ui;
	private final View view;

	SendCodeResponseListener(SmsVerfiyUI ui, View v) {
		this.ui = ui;
		this.view = v;
	}

	@Override
	public void onResponse(JSONObject response) {
		JSONObject result = response;
		handleSendResponse(result);
	}

	public void handleSendResponse(JSONObject data) {
		try {
			if (view != null)
				view.post(new SendCodeEnableRunnable(this, view));
			// Both keys must be present. A missing key throws JSONException, which skips the rest
			// and reports the network error message instead.
			String status = data.getString(RequestParam.STATUS.getValue());
			String msg = data.getString(RequestParam.MSG.getValue());
			// A status of "000000" reports resultMode -1 (success) with the server msg; any status
			// not matched below reports 0.
			if (status.equals("000000")) {
				ui.resultListener.onVerifyResult(2, -1,msg);
			} else if ("".equals(status)) {
				ui.resultListener.onVerifyResult(2, -1, msg);
			}else if ("".equals(status)) {
				ui.resultListener.onVerifyResult(2, -1,msg);
			}else{
				ui.resultListener.onVerifyResult(2, 0, msg);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			ui.resultListener.onVerifyResult(2, 0, ui.networkErrorMsg);
		}
	}
}
