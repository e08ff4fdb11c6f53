package com.velvolin.evlib.map;

/**
 * Error listener that drops every request error and does nothing.
 */
class IgnoreErrorListener implements com.a.a.q.a_2 {
   final SiteMapFragment owner;

   IgnoreErrorListener(SiteMapFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void a(com.a.a.v error) {
   }
}
