/*
 * Applies a wallet info response on the UI thread by its status: "210002" updates MyWallet from
 * the data field, "200004" opens Login, and any other status is ignored.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import com.velvolin.evlib.util.RequestParam;

class WalletInfoTask implements Runnable {
    final WalletInfoCallback parent;
    private final JSONObject response;

    WalletInfoTask(WalletInfoCallback parent, JSONObject response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            String status = response.getString(RequestParam.STATUS.getValue());
            if (("210002").equals(status)) {
                // The data field is read as a string and parsed again into a JSONObject, so it
                // must hold a JSON object.
                JSONObject data = new JSONObject(response.getString(RequestParam.DATA
                        .getValue()));
                parent.outer.updateData(data);
            } else if ("200004".equals(status)) {
                Intent intent = new Intent(parent.outer, Login.class);
                parent.outer.startActivity(intent);
            }
        } catch (JSONException e) {
            // A missing field or bad data is only logged; the user sees no message and the screen
            // keeps its old values.
            e.printStackTrace();
        }
    }
}
