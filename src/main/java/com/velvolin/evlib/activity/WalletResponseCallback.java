/*
 * Volley success listener for the recharge request; it posts the response through the recharge
 * button so WalletResponseTask handles it on the UI thread.
 */
package com.velvolin.evlib.activity;

import org.json.JSONObject;

import com.android.volley.Response;

class WalletResponseCallback implements Response.Listener<JSONObject> {
    final MyWallet outer;

    WalletResponseCallback(MyWallet outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(final JSONObject response) {
        outer.rechargeButton.post(new WalletResponseTask(this, response));
    }
}
