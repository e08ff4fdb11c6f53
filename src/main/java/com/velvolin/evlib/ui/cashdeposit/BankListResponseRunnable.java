/*
 * Parses a bank-list response on the UI thread. It appends one BankItem per entry of the data
 * array to the activity's bankList, then sends message 1001 to the activity's handler.
 */
package com.velvolin.evlib.ui.cashdeposit;

import android.os.Message;

import com.velvolin.evlib.model.BankItem;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BankListResponseRunnable implements Runnable {
	final BankListResponseListener listener;
	private final JSONObject response;

	BankListResponseRunnable(final BankListResponseListener listener, final JSONObject response) {
		super();
		this.listener = listener;
		this.response = response;
	}

	@Override
	public void run() {
		try {
			final String status = response.getString(RequestParam.STATUS.getValue());
			// Only status "000000" is handled. Any other status adds nothing and sends no message.
			if ("000000".equals(status)) {
				final JSONArray banks = response.getJSONArray("data");
				for (int i = 0; i < banks.length(); ++i) {
					final JSONObject bank = banks.getJSONObject(i);
					final String bankId = bank.getString("bankid");
					final String bankName = bank.getString("bankname");
					// Entries are added to whatever bankList already holds, and this code never
					// clears it first.
					listener.activity.bankList.add(new BankItem(bankId, bankName));
				}
				final Message message = new Message();
				message.what = 1001;
				listener.activity.handler.sendMessage(message);
			}
		} catch (final JSONException e) {
			// A missing key stops the loop partway. Banks already added stay in bankList, and the
			// handler gets -1001 instead of 1001.
			final Message message = new Message();
			message.what = -1001;
			listener.activity.handler.sendMessage(message);
			e.printStackTrace();
		}
	}
}
