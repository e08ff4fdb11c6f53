/*
 * Interprets the password-change reply on the step view's thread. It reads the status and message
 * fields and shows the message whatever the status. Only on the success status does it store the
 * submitted password and tell the host activity that the change is done. A reply missing either
 * field goes to the JSON error branch instead.
 */
package com.velvolin.evlib.ui.password;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.RequestParam;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordResponseTask implements Runnable {
    final ChangePasswordResponseListener listener;
    private final JSONObject response;
    private final Map params;

    ChangePasswordResponseTask(ChangePasswordResponseListener listener, JSONObject response, Map params) {
        this.listener = listener;
        this.response = response;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            // getString throws JSONException when a key is absent, so a reply without status or
            // message shows the code 1000 toast and no server text.
            String status = response.getString(RequestParam.STATUS.getValue());
            String msg = response.getString(RequestParam.MSG.getValue());
            // "000000" is the success status
            if ("000000".equals(status)) {
                ToastHelper.getInstance().show(listener.fragment.stepView.getContext(), 0, msg, 3000);
                // The password is read back from the request map, so the stored value is exactly
                // the trimmed text that was sent.
                ConfigPrefs.putString("password", (String) params.get(RequestParam.PASSWORD.getValue()));
                // Event 1001 makes PasswordInoChange finish.
                listener.fragment.host.onStepEvent(1001, null);
            } else {
                ToastHelper.getInstance().show(listener.fragment.stepView.getContext(), 0, msg, 3000);
            }
        } catch (JSONException e) {
            ToastHelper.getInstance().show(listener.fragment.stepView.getContext(), 1000);
            e.printStackTrace();
        }
    }
}
