package com.velvolin.evlib.activity;

import com.velvolin.evlib.util.LoadingHelper;

/**
 * Matches only an item equal to marker, and on a match also dismisses the loading indicator. Null
 * or any other item gives false.
 */
class MarkerMatcher implements com.a.a.p.a_2
{
  final SiteListActivity outer;

  private final com.a.a.n      marker;

  MarkerMatcher( final SiteListActivity sitelistactivity , final com.a.a.n marker )
  {
    this.outer = sitelistactivity;
    this.marker = marker;
  }

  @Override
  public boolean a( final com.a.a.n requestInQueue )
  {
    final boolean containsTicket = false;
    if ( requestInQueue != null )
    {
      if ( requestInQueue.equals( this.marker ) )
      {
        LoadingHelper.dismissLoading();
        return true;
      }
    }
    return containsTicket;
  }
}
