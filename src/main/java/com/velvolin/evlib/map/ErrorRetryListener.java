/*
 * Volley error listener that sends message 0 to UseCarFragment's handler, then posts a
 * LoginRetryRunnable to mainLayout so the retry dialog is shown later on the view's thread.
 */
package com.velvolin.evlib.map;

import android.os.Message;

class ErrorRetryListener implements com.android.volley.Response.ErrorListener {
   final UseCarFragment owner;

   ErrorRetryListener(UseCarFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onErrorResponse(com.android.volley.VolleyError error) {
      Message message = new Message();
      message.what = 0;
      this.owner.handler.sendMessage(message);
      this.owner.mainLayout.post(new LoginRetryRunnable(this));
   }
}
