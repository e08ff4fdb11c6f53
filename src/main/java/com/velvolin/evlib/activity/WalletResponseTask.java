/*
 * Handles the recharge request response on the UI thread. On status "210080" it opens the
 * pay-method dialog with the data field; otherwise it closes the loading dialog and shows the
 * server's message.
 */
package com.velvolin.evlib.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.RequestParam;

class WalletResponseTask implements Runnable {
    final WalletResponseCallback parent;
    private final JSONObject response;

    WalletResponseTask(WalletResponseCallback parent, JSONObject response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            String status = response.getString(RequestParam.STATUS.getValue());
            // msg is read before the status check, so a response without it falls into the catch
            // even on "210080".
            String msg = response.getString(RequestParam.MSG.getValue());
            if ("210080".equals(status)) {
                String data = response.getString(RequestParam.DATA.getValue());
                // The loading dialog is not closed on this branch, unlike the other two.
                parent.outer.showPayMethodDialog(parent.outer.rechargeButton.getContext(),
                        data);
            } else {
                parent.outer.dismissLoadingDialog();
                ToastHelper
                        .getInstance()
                        .showToast(parent.outer.rechargeButton.getContext(),
                                0, msg, 3000);
            }
        } catch (JSONException e) {
            // Closing the loading dialog here too means a malformed response doesn't leave it
            // open.
            parent.outer.dismissLoadingDialog();
            ToastHelper.getInstance().showToast(parent.outer.getApplicationContext(),
                    1000);
            e.printStackTrace();
        }
    }
}
