/*
 * On a Volley error, sets CollectSiteDetail's busy flag to true and posts message 404 to its
 * handler, the same code used for parse failures.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

class CollectSiteErrorListener implements com.android.volley.Response.ErrorListener {

  final CollectSiteDetail activity;
  CollectSiteErrorListener(CollectSiteDetail collectSiteDetail) {
    activity = collectSiteDetail;
  }

  @Override
  public void onErrorResponse(com.android.volley.VolleyError error) {
    activity.busy = true;
    Message message = new Message();
    message.what = 404;
    activity.handler.sendMessage(message);
  }
 
}
