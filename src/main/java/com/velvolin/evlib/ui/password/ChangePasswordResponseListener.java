package com.velvolin.evlib.ui.password;

import com.a.a.q;

import java.util.Map;

import org.json.JSONObject;

class ChangePasswordResponseListener implements q.b_2 {
    final PasswordStepTwoFragment fragment;
    private final Map params;

    ChangePasswordResponseListener(PasswordStepTwoFragment fragment, Map params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public void a(Object o) {
        onResponse((JSONObject) o);
    }

    public void onResponse(JSONObject jsonObject) {
        fragment.stepView.post(new ChangePasswordResponseTask(this, jsonObject, params));
    }
}
