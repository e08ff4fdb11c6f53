/*
 * Volley error listener for SiteMapFragment requests whose failures are dropped: onErrorResponse
 * does nothing.
 */
package com.velvolin.evlib.map;

class IgnoreErrorListener implements com.android.volley.Response.ErrorListener {
   final SiteMapFragment owner;

   IgnoreErrorListener(SiteMapFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onErrorResponse(com.android.volley.VolleyError error) {
   }
}
