/*
 * Carries a message from PasswordSmsListener onto the SMS widget's thread and shows it as a toast
 * in the widget's context, with the same 3000 duration argument the other message toasts use.
 */
package com.velvolin.evlib.ui.password;

import com.velvolin.evlib.ui.ToastHelper;

class ShowMessageTask implements Runnable {
    final PasswordSmsListener listener;
    private final String message;

    ShowMessageTask(PasswordSmsListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        ToastHelper.getInstance().show(listener.fragment.smsVerifyView.getContext(), 0, message, 3000);
    }
}
