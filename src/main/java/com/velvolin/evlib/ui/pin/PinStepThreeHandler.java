/*
 * Handles step three's results on the handler's thread. For 101 it sends 1020 to the host and then
 * toasts the server message. For 102 it toasts the server message, and for 404 it shows the toast
 * overload that takes 1000.
 */
package com.velvolin.evlib.ui.pin;

import android.os.Handler;
import android.os.Message;

import com.velvolin.evlib.ui.ToastHelper;

class PinStepThreeHandler extends Handler {
    final PinStepThreeFragment owner;

    PinStepThreeHandler(PinStepThreeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                owner.host.onStepEvent(1020, null);
                ToastHelper.getInstance().show(owner.nextButton.getContext(), 1, msg.obj, 3000);
                break;
            case 102:
                // 102 and 404 use the application context instead of the button's context.
                ToastHelper.getInstance().show(owner.nextButton.getContext().getApplicationContext(),
                        0, msg.obj, 3000);
                break;
            case 404:
                ToastHelper.getInstance().show(owner.nextButton.getContext().getApplicationContext(),
                        1000);
                break;

        }
    }

}
