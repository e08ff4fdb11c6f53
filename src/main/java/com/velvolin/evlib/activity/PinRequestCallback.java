/*
 * Volley listener for the SetPin reply that reads the status and message fields and chooses one of
 * three outcomes. Status 000000 posts PinSuccessRunnable to the login button's thread, passing the
 * message and the username. Status 200004 hides loading and removes the stored tokenid. Any other
 * status hides loading and shows the server message as a toast. A missing field sends the same 404
 * handler message as a network error.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class PinRequestCallback implements com.android.volley.Response.Listener<JSONObject> {
	private final String username;
	final SetPin outer;

	PinRequestCallback(final SetPin setpin, final String username) {
		outer = setpin;
		this.username = username;
	}

	@Override
	public void onResponse(final JSONObject obj) {
		final JSONObject jsonobject = (JSONObject) obj;
		handleResponse(jsonobject);
	}

	public void handleResponse(JSONObject jsonobject) {
		try {
			String status = jsonobject.getString(RequestParam.STATUS.getValue());
			final String message = jsonobject.getString(RequestParam.MSG.getValue());
			if (status.equals("000000")) {
				outer.loginButton.post(new PinSuccessRunnable(this, message, username));
			} else if (status.equals("200004")) {
				outer.dismissLoading();
				ConfigPrefs.remove("tokenid");
			} else {
				outer.dismissLoading();
				ToastHelper.getInstance().show(outer.loginButton.getContext(), 0, message, 3000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 404;
			outer.handler.sendMessage(message);
		}
	}
}
