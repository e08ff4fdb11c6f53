package com.velvolin.evlib.activity;

import android.os.Message;

class CollectSiteErrorListener implements com.a.a.q.a_2 {

  final CollectSiteDetail activity;
  CollectSiteErrorListener(CollectSiteDetail collectSiteDetail) {
    activity = collectSiteDetail;
  }

  @Override
  public void a(com.a.a.v error) {
    activity.busy = true;
    Message message = new Message();
    message.what = 404;
    activity.handler.sendMessage(message);
  }
 
}
