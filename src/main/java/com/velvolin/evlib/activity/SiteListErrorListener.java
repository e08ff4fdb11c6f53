package com.velvolin.evlib.activity;

/**
 * Request errors dismiss the dialog on siteButtonFirst's thread; no message is shown.
 */
class SiteListErrorListener implements com.a.a.q.a_2
{
  final SiteListActivity outer;

  SiteListErrorListener( final SiteListActivity sitelistactivity )
  {
    this.outer = sitelistactivity;
  }

  @Override
  public void a( final com.a.a.v error )
  {
    this.outer.siteButtonFirst.post( new SiteListErrorRunnable(this) );
  }
}
