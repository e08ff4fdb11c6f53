/*
 * Posted for a site reply whose status has no other handling. It dismisses the dialog and leaves
 * the list views unchanged.
 */
package com.velvolin.evlib.activity;

class SiteListHideLoadingRunnable implements Runnable
{
  final SiteListResponseHandler outer;

  SiteListHideLoadingRunnable( final SiteListResponseHandler sitelistresponsehandler )
  {
    this.outer = sitelistresponsehandler;
  }

  @Override
  public void run()
  {
    this.outer.outer.dismissDialog();
  }
}
