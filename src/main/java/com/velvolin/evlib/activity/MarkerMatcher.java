/*
 * Volley request filter that matches the queued request equal to one stored request. On a match it
 * dismisses the loading dialog and returns true, so passing this filter to RequestQueue.cancelAll
 * cancels just that request.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.util.LoadingDialog;

class MarkerMatcher implements com.android.volley.RequestQueue.RequestFilter
{
  final SiteListActivity outer;

  private final com.android.volley.Request<?>      marker;

  MarkerMatcher( final SiteListActivity sitelistactivity , final com.android.volley.Request<?> marker )
  {
    this.outer = sitelistactivity;
    this.marker = marker;
  }

  @Override
  public boolean apply( final com.android.volley.Request<?> requestInQueue )
  {
    if ( requestInQueue != null )
    {
      if ( requestInQueue.equals( this.marker ) )
      {
        LoadingDialog.dismissLoading();
        return true;
      }
    }
    return false;
  }
}
