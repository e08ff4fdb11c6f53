/*
 * Handler for MyWallet messages. Every message first closes the loading dialog, then the what
 * codes 404, 1002 and 210000 each pick a toast.
 */
package com.velvolin.evlib.activity;

import android.os.Handler;
import android.os.Message;

import com.velvolin.evlib.ui.ToastHelper;

class WalletMessageHandler extends Handler {
    final MyWallet outer;

    WalletMessageHandler(MyWallet outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs before the switch, so messages with unmatched codes still close the loading dialog.
        outer.dismissLoadingDialog();
        switch (msg.what) {
            case 404:
                ToastHelper
                        .getInstance()
                        .showToast(outer.getApplicationContext(),
                                1000);
                break;
            case 1002:
                ToastHelper.getInstance().showToast(outer.getApplicationContext(), 0,
                        "您已取消支付！", 3000);
                break;
            case 210000:
                // For 210000 the toast text is msg.obj, so the sender must put the text there.
                ToastHelper.getInstance().showToast(outer.getApplicationContext(), 0, msg
                        .obj, 3000);
                break;
        }
    }
}
