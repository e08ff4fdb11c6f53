/*
 * Handles the result of a deposit submission on the UI thread. The loading dialog is hidden first.
 * On status "000000" the card number is saved, the returned order id is wrapped in a DepositItem
 * and sent to DepositProgress under "info", the server message is shown and the activity finishes.
 * Any other status shows the message with toast type 0 and keeps the form open.
 */
package com.velvolin.evlib.ui.cashdeposit;

import android.content.Intent;

import com.velvolin.evlib.activity.DepositProgress;
import com.velvolin.evlib.model.DepositItem;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class DepositResponseRunnable implements Runnable {
	final DepositResponseListener listener;
	private final JSONObject response;

	DepositResponseRunnable(final DepositResponseListener listener, final JSONObject response) {
		super();
		this.listener = listener;
		this.response = response;
	}

	@Override
	public void run() {
		try {
			listener.activity.dismissLoadingDialog();
			final String status = response.getString(RequestParam.STATUS.getValue());
			// The message is read before the status check so that both branches can show it. If
			// the key is missing, control goes to the catch branch.
			final String message = response.getString(RequestParam.MSG.getValue());
			if ("000000".equals(status)) {
                // Without cardInput no card id is saved and no progress screen opens, yet the
                // activity still finishes.
                if(listener.activity.cardInput != null){
                    // This is saved before data is parsed, so a malformed data field still leaves
                    // the card id stored.
                    ConfigPrefs.putString("bankCardId",listener.activity.cardInput.getText().toString().trim());
                    final DepositItem item = new DepositItem();
                    final JSONObject data = new JSONObject(response.getString(RequestParam.DATA.getValue()));
                    item.setOrderId(data.getString("orderid"));
                    final Intent intent = new Intent(listener.activity.cardInput.getContext(),DepositProgress.class);
                    intent.putExtra("info", item);
                    listener.activity.startActivity(intent);
                }
                ToastHelper.getInstance().show(listener.activity.nameEdit.getContext(), 1, message, 5000);
                // finish runs after startActivity, so the progress screen takes this activity's
                // place.
                listener.activity.finish();
			} else {
                ToastHelper.getInstance().show(listener.activity.nameEdit.getContext(), 0, message, 5000);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
            // A parse error here can happen after the card id has been saved. The posted runnable
            // only hides the dialog again and shows a toast, and the form stays open.
            listener.activity.nameEdit.post(new DepositErrorRetryRunnable(this));
        }
    }
}
