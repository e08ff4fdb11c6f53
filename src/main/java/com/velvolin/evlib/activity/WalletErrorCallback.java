/*
 * Volley error listener for MyWallet that posts WalletErrorTask through the recharge button so it
 * runs on the UI thread.
 */
package com.velvolin.evlib.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WalletErrorCallback implements Response.ErrorListener {
    final MyWallet outer;

    WalletErrorCallback(MyWallet outer) {
        this.outer = outer;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        outer.rechargeButton.post(new WalletErrorTask(this));
    }
}
