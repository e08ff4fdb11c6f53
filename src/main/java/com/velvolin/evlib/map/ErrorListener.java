/*
 * Volley error listener that ignores the error details and sends message 404 to UseCarFragment's
 * handler.
 */
package com.velvolin.evlib.map;

import android.os.Message;

class ErrorListener implements com.android.volley.Response.ErrorListener {
   final UseCarFragment owner;

   ErrorListener(UseCarFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onErrorResponse(com.android.volley.VolleyError error) {
      Message message = new Message();
      message.what = 404;
      this.owner.handler.sendMessage(message);
   }
}
