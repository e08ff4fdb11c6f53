/*
 * Receives the server's JSON reply to a password change and posts it to the step view as a task.
 * The submitted parameter map goes with it, so the new password is still at hand when the reply is
 * handled.
 */
package com.velvolin.evlib.ui.password;

import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

class ChangePasswordResponseListener implements Response.Listener<JSONObject> {
    final PasswordStepTwoFragment fragment;
    /**
     * The same map that was sent in the request; the response task reads the new password from it
     * on success.
     */
    private final Map params;

    ChangePasswordResponseListener(PasswordStepTwoFragment fragment, Map params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        fragment.stepView.post(new ChangePasswordResponseTask(this, jsonObject, params));
    }
}
