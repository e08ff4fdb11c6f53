/*
 * Converts a Volley error into message 404 on DepositProgress's handler, the same code used when a
 * deposit reply cannot be parsed.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

class DepositErrorListener implements com.android.volley.Response.ErrorListener {

  final DepositProgress activity;
  DepositErrorListener(DepositProgress depositProgress) {
    activity = depositProgress;
  }
  @Override
  public void onErrorResponse(com.android.volley.VolleyError error) {
    Message message = new Message();
    message.what = 404;
    activity.handler.sendMessage(message);
  }
}
