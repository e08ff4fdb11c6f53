/*
 * Volley error listener that does nothing, so a failed request leaves the wallet screen unchanged
 * and shows no message.
 */
package com.velvolin.evlib.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WalletIgnoreErrorCallback implements Response.ErrorListener {
    final MyWallet outer;

    WalletIgnoreErrorCallback(MyWallet outer) {
        this.outer = outer;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
