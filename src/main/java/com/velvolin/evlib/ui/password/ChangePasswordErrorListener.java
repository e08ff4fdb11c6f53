/*
 * Receives a failed password-change request from Volley and posts a toast task onto the step view.
 * The message is then shown through the view's handler rather than inside the Volley callback.
 */
package com.velvolin.evlib.ui.password;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChangePasswordErrorListener implements Response.ErrorListener {
    final PasswordStepTwoFragment fragment;

    ChangePasswordErrorListener(PasswordStepTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.stepView.post(new ChangePasswordErrorTask(this));
    }
}
