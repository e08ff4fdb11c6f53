/*
 * Handles the JSON reply to an advice submission. Status "000000" posts the server message with
 * code 1 and closes the Advice screen; any other status posts it with code 0.
 */
package com.velvolin.evlib.activity;

import com.android.volley.Response.Listener;
import com.velvolin.evlib.R;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class AdviceResponseListener implements Listener<JSONObject> {

	final Advice advice;

	AdviceResponseListener(Advice advice) {

		this.advice = advice;
	}

	@Override
	public void onResponse(JSONObject response) {

		try {
			String status = response.getString(RequestParam.STATUS
					.getValue());

			String msg = response.getString(RequestParam.MSG.getValue());
			if (status.equals("000000")) {

				advice.postMessage(1, msg);

				advice.finish();
			}
			else {

				advice.postMessage(0, msg);
			}
		} catch (JSONException ex) {

			// A reply without the status or message key ends up here, and the user sees the
			// network error string instead of a server message.
			ex.printStackTrace();
			advice.postMessage(0, advice.backLayout.getContext()
					.getResources().getString(R.string.network_error_msg));
		}
	}
}
