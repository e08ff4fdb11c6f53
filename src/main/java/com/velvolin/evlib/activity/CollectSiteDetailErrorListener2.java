package com.velvolin.evlib.activity;

import android.os.Message;

class CollectSiteDetailErrorListener2 implements com.a.a.q.a_2 {

  final CollectSiteDetail activity;
  CollectSiteDetailErrorListener2(CollectSiteDetail collectSiteDetail) {
    activity = collectSiteDetail;
  }

  @Override
  public void a(com.a.a.v arg0) {
    Message message = new Message();
    message.what = 404;
    activity.handler.sendMessage(message);
  }
}
