/*
 * Volley error listener that discards the error and sends message 404 to SiteMapFragment's
 * uiHandler, the same code ErrorListener sends to UseCarFragment.
 */
package com.velvolin.evlib.map;

import android.os.Message;

class SiteDetailErrorListener implements com.android.volley.Response.ErrorListener {
   final SiteMapFragment owner;

   SiteDetailErrorListener(SiteMapFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onErrorResponse(com.android.volley.VolleyError error) {
      Message message = new Message();
      message.what = 404;
      this.owner.uiHandler.sendMessage(message);
   }
}
