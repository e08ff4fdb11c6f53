/*
 * Reads status and msg from the change-PIN reply and routes the outcome back to step three. Status
 * 000000 and any other unlisted status go through the fragment's handler as messages 101 and 102,
 * each carrying msg. Status 200004 removes tokenid and sends event 1021 straight to the host,
 * which opens login.
 */
package com.velvolin.evlib.ui.pin;

import android.os.Message;

import com.android.volley.Response;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class PinChangeResponseListener implements Response.Listener<JSONObject> {
    final PinStepThreeFragment owner;

    PinChangeResponseListener(PinStepThreeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);

    }

    public void handleResponse(JSONObject response) {

        // Both fields are read before branching, so a reply missing either one throws
        // JSONException and is reported as 404, even when the status is 000000.
        try {
            String status = response.getString(RequestParam.STATUS.getValue());
            String msg = response.getString(RequestParam.MSG.getValue());
            if (status.equals("000000")) {
                Message ms = new Message();
                ms.what = 101;
                ms.obj = msg;
                owner.handler.sendMessage(ms);

            } else if (status.equals("200004")) {
                ConfigPrefs.remove("tokenid");
                owner.host.onStepEvent(1021, null);
            } else {
                Message ms = new Message();
                ms.what = 102;
                ms.obj = msg;
                owner.handler.sendMessage(ms);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Message ms = new Message();
            ms.what = 404;
            owner.handler.sendMessage(ms);
        }

    }

}
