/*
 * Volley error listener for the site request that posts SiteListErrorRunnable to siteButtonFirst,
 * so the dialog is dismissed on that view's thread.
 */
package com.velvolin.evlib.activity;

class SiteListErrorListener implements com.android.volley.Response.ErrorListener
{
  final SiteListActivity outer;

  SiteListErrorListener( final SiteListActivity sitelistactivity )
  {
    this.outer = sitelistactivity;
  }

  @Override
  public void onErrorResponse( final com.android.volley.VolleyError error )
  {
    this.outer.siteButtonFirst.post( new SiteListErrorRunnable(this) );
  }
}
