/*
 * Handles a profile update response on the UI thread. It shows the server's message, and on status
 * "000000" saves the new value locally under a key chosen by the category. The finally block hides
 * the loading indicator whatever the outcome, including a parse error.
 */
package com.velvolin.evlib.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.RequestParam;

class ProfileUpdateTask implements Runnable {
    final ProfileUpdateCallback parent;
    private final JSONObject response;
    private final String category;
    private final String value;

    ProfileUpdateTask(ProfileUpdateCallback parent, JSONObject response, String category, String value) {
        this.parent = parent;
        this.response = response;
        this.category = category;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            String status = response.getString(RequestParam.STATUS.getValue());
            String msg = response.getString(RequestParam.MSG.getValue());
            if ("000000".equals(status)) {
                // The same message toast is shown on success and failure; only the saved
                // preference differs.
                ToastHelper.getInstance().showToast(parent.outer.getApplicationContext(),
                        0, msg, 0);

                // Only "company" and "position" are persisted, to "myCompany" and "myJob"; any
                // other category, for example "name", gets the toast but nothing is stored.
                if ("company".equals(category)) {
                    ConfigPrefs.putString("myCompany", value);
                } else if ("position".equals(category)) {
                    ConfigPrefs.putString("myJob", value);
                }
            } else {
                ToastHelper.getInstance().showToast(
                        parent.outer.getApplicationContext(),
                        0, msg, 0);
            }
        } catch (JSONException e) {
            ToastHelper.getInstance().showToast(parent.outer.getApplicationContext(),
                    1000);
            e.printStackTrace();
        } finally {
            // This task already runs on the UI thread, so runOnUiThread runs the finish task at
            // once rather than queueing it.
            parent.outer.runOnUiThread(new ProfileUpdateFinishTask(this));
        }
    }
}
