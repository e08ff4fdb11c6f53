/*
 * Runs on the step view's thread after a failed password-change request and shows the toast
 * selected by code 1000 in the step view's context.
 */
package com.velvolin.evlib.ui.password;

import com.velvolin.evlib.ui.ToastHelper;

class ChangePasswordErrorTask implements Runnable {
    final ChangePasswordErrorListener listener;

    ChangePasswordErrorTask(ChangePasswordErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastHelper.getInstance().show(listener.fragment.stepView.getContext(), 1000);
    }
}
