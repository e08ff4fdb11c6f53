/*
 * Volley success listener for a wallet info request; it posts the response through the total
 * amount view so WalletInfoTask runs on the UI thread.
 */
package com.velvolin.evlib.activity;

import org.json.JSONObject;

import com.android.volley.Response;

class WalletInfoCallback implements Response.Listener<JSONObject> {
    final MyWallet outer;

    WalletInfoCallback(MyWallet outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(final JSONObject response) {
        outer.totalAmountText.post(new WalletInfoTask(this, response));
    }
}
