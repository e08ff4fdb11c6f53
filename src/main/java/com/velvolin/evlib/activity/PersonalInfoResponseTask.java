/*
 * Interprets a PersonalInfo response on the UI thread by its status field: one status refreshes
 * the screen, another clears the stored token, and anything else shows the server's message.
 */
package com.velvolin.evlib.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.RequestParam;

class PersonalInfoResponseTask implements Runnable {
    final PersonalInfoResponseCallback parent;
    private final JSONObject response;

    PersonalInfoResponseTask(PersonalInfoResponseCallback parent, JSONObject response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            String status = response.getString(RequestParam.STATUS.getValue());
            // Both status and msg must be present; if msg is missing, the catch runs even for a
            // matching status and the screen is not updated.
            String msg = response.getString(RequestParam.MSG.getValue());
            if ("210000".equals(status)) {
                // The whole response, not just its data field, goes to updateData.
                parent.outer.updateData(response);
            } else if (status.equals("200004")) {
                // Removes only the saved "tokenid"; no toast or screen change happens on this
                // branch.
                ConfigPrefs.remove("tokenid");
            } else {
                ToastHelper.getInstance().showToast(
                        parent.outer.getApplicationContext(),
                        0, msg, 3000);
            }
        } catch (JSONException e) {
            ToastHelper.getInstance().showToast(parent.outer.getApplicationContext(),
                    1000);
            e.printStackTrace();
        }
    }
}
