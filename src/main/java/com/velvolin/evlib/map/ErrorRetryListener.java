package com.velvolin.evlib.map;

import android.os.Message;

/**
 * On any request error, sends what = 0 and posts a retry dialog to mainLayout.
 */
class ErrorRetryListener implements com.a.a.q.a_2 {
   final UseCarFragment owner;

   ErrorRetryListener(UseCarFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void a(com.a.a.v error) {
      Message message = new Message();
      message.what = 0;
      this.owner.handler.sendMessage(message);
      this.owner.mainLayout.post(new LoginRetryRunnable(this));
   }
}
