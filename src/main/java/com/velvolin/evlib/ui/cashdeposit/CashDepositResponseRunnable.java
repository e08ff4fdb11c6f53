/*
 * Parses a response whose data holds a status and a nickname. It stores both on the activity and
 * in ConfigPrefs, then posts UpdateNicknameRunnable to put the nickname into nameEdit. Only status
 * "210003" leads to this; other statuses change nothing.
 */
package com.velvolin.evlib.ui.cashdeposit;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class CashDepositResponseRunnable implements Runnable {
	final CashDepositResponseListener listener;
	private final JSONObject response;

	CashDepositResponseRunnable(final CashDepositResponseListener listener, final JSONObject response) {
		super();
		this.listener = listener;
		this.response = response;
	}

	@Override
	public void run() {
		try {
			final String status = response.getString(RequestParam.STATUS.getValue());
			// The message value is thrown away, but a missing key still throws and jumps to the
			// catch branch.
			response.getString(RequestParam.MSG.getValue());
			if ("210003".equals(status)) {
				// data is read as a string and parsed again, which accepts either a nested object
				// or a JSON-encoded string.
				final JSONObject data = new JSONObject(response.getString(RequestParam.DATA.getValue()));
				listener.activity.authStatus = data.getString(RequestParam.STATUS.getValue());
				listener.activity.nickname = data.getString(RequestParam.NICKNAME.getValue());
				// The status is saved under the key "authenticationStatus", while the nickname is
				// saved under its RequestParam key.
				ConfigPrefs.putString("authenticationStatus", listener.activity.authStatus);
				ConfigPrefs.putString(RequestParam.NICKNAME.getValue(), listener.activity.nickname);
				listener.activity.nameEdit.post(new UpdateNicknameRunnable(this));
			}
		} catch (final JSONException e) {
			ToastHelper.getInstance().show(listener.activity.getApplicationContext(), 1000);
			e.printStackTrace();
		}
	}
}
