/*
 * Reports a Volley error to CollectSiteDetail by posting message 404 to its handler, the code
 * SiteInfoResponseListener also posts for unreadable replies.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

class SiteInfoErrorListener implements com.android.volley.Response.ErrorListener {

  final CollectSiteDetail activity;
  SiteInfoErrorListener(CollectSiteDetail collectSiteDetail) {
    activity = collectSiteDetail;
  }

  @Override
  public void onErrorResponse(com.android.volley.VolleyError error) {
    Message message = new Message();
    message.what = 404;
    activity.handler.sendMessage(message);
  }
  
}
