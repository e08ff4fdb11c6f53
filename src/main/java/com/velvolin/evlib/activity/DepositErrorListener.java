package com.velvolin.evlib.activity;

import android.os.Message;

class DepositErrorListener implements com.a.a.q.a_2 {

  final DepositProgress activity;
  DepositErrorListener(DepositProgress depositProgress) {
    activity = depositProgress;
  }
  @Override
  public void a(com.a.a.v error) {
    Message message = new Message();
    message.what = 404;
    activity.handler.sendMessage(message);
  }
}
