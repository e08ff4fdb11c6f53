/*
 * Dispatches DepositProgress messages. Every message first calls redirectToLogin. Then -1000
 * toasts the server text in msg.obj, 404 toasts with argument 1000, and 1001 calls bindProgress;
 * other codes do nothing further.
 */
package com.velvolin.evlib.activity;

import android.os.Handler;
import android.os.Message;

import com.velvolin.evlib.ui.ToastHelper;

class DepositProgressHandler extends Handler {

  final DepositProgress activity;

  DepositProgressHandler(DepositProgress depositProgress) {
    activity = depositProgress;
  }

  @Override
  public void handleMessage(Message msg) {
    activity.redirectToLogin();
    switch (msg.what) {
      case -1000:
        ToastHelper.getInstance().show(activity.getApplicationContext(),
            0, msg.obj, 0);
        break;
      case 404:
        ToastHelper.getInstance().show(activity.getApplicationContext(),
            1000);
        break;
      case 1001:
        activity.bindProgress();
        break;
      default:
        break;
    }
  }
  
}
