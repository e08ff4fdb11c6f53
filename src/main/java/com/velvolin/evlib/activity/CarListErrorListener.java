package com.velvolin.evlib.activity;

import android.os.Message;

class CarListErrorListener implements com.a.a.q.a_2 {

  final CollectSiteDetail activity;

  CarListErrorListener(CollectSiteDetail collectSiteDetail) {
    activity = collectSiteDetail;
  }

  @Override
  public void a(com.a.a.v error) {
    Message message = new Message();
    message.what = 404;
    activity.handler.sendMessage(message);
  }

}
