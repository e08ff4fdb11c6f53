/*
 * Turns any failed request for CollectSiteDetail into message 404 on that activity's handler; the
 * error object itself is never inspected.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

class CollectSiteDetailPreBookErrorListener implements com.android.volley.Response.ErrorListener {

  final CollectSiteDetail activity;
  CollectSiteDetailPreBookErrorListener(CollectSiteDetail collectSiteDetail) {
    activity = collectSiteDetail;
  }

  @Override
  public void onErrorResponse(com.android.volley.VolleyError arg0) {
    Message message = new Message();
    message.what = 404;
    activity.handler.sendMessage(message);
  }
}
