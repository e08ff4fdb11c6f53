/*
 * Turns a verify.htm JSON reply into a resultCode 3 report to the UI's resultListener. It
 * re-enables the view that sent the code first, so the button works again on every outcome.
 */
package com.velvolin.evlib.ui.smsverify;

import android.view.View;

import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyResponseListener implements com.android.volley.Response.Listener<JSONObject> {
	final SmsVerfiyUI ui;
	private final View view;

	VerifyResponseListener(SmsVerfiyUI ui, View v) {
		this.ui = ui;
		this.view = v;
	}

	@Override
	public void onResponse(JSONObject response) {
		JSONObject result = response;
		handleVerifyResponse(result);
	}

	public void handleVerifyResponse(JSONObject data) {
		try {
			if (view != null)
				view.post(new VerifyEnableRunnable(this, view));

			// A missing status or msg throws JSONException, and the catch reports failure with the
			// network error message.
			String status = data.getString(RequestParam.STATUS.getValue());

			// resultMode: -1 = verified, 0 = verification failed
			String msg = data.getString(RequestParam.MSG.getValue());
			// Only status "000000" counts as verified: resultMode -1 with empty data, which also
			// makes SmsResultForwarder disable the timer. Any other status reports 0 with the
			// server msg.
			if (status.equals("000000")) {
				ui.resultListener.onVerifyResult(3, -1, "");
			} else if ("123456".equals(status)) {
				ui.resultListener.onVerifyResult(3, 0, msg);
			} else {
				ui.resultListener.onVerifyResult(3, 0, msg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			ui.resultListener.onVerifyResult(3, 0, ui.networkErrorMsg);
		}
	}
}
