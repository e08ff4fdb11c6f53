/*
 * Volley error listener for the location request: it sets needsInitialLoad, as LocationCallback's
 * finally does, and sends message 2001 to uiHandler, matching that callback's failure paths.
 */
package com.velvolin.evlib.map;

import android.os.Message;

class LocationErrorListener implements com.android.volley.Response.ErrorListener {
   final SiteMapFragment owner;

   LocationErrorListener(SiteMapFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onErrorResponse(com.android.volley.VolleyError error) {
      this.owner.needsInitialLoad = true;
      Message message = new Message();
      message.what = 2001;
      this.owner.uiHandler.sendMessage(message);
   }
}
