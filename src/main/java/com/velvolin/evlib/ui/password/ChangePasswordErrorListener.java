package com.velvolin.evlib.ui.password;

import com.a.a.q;
import com.a.a.v;

class ChangePasswordErrorListener implements q.a_2 {
    final PasswordStepTwoFragment fragment;

    ChangePasswordErrorListener(PasswordStepTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(v error) {
        fragment.stepView.post(new ChangePasswordErrorTask(this));
    }
}
