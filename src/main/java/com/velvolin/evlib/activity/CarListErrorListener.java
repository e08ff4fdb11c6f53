/*
 * Turns a Volley error into message 404 on CollectSiteDetail's handler. This is the same code
 * CarListResponseListener posts when it cannot parse a reply.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

class CarListErrorListener implements com.android.volley.Response.ErrorListener {

  final CollectSiteDetail activity;

  CarListErrorListener(CollectSiteDetail collectSiteDetail) {
    activity = collectSiteDetail;
  }

  @Override
  public void onErrorResponse(com.android.volley.VolleyError error) {
    Message message = new Message();
    message.what = 404;
    activity.handler.sendMessage(message);
  }

}
