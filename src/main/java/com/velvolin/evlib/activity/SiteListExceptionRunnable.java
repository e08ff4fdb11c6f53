/*
 * Posted by SiteListResponseHandler after a JSONException while reading a reply, and it only
 * dismisses the dialog.
 */
package com.velvolin.evlib.activity;

class SiteListExceptionRunnable implements Runnable
{
  final SiteListResponseHandler outer;

  SiteListExceptionRunnable( final SiteListResponseHandler sitelistresponsehandler )
  {
    this.outer = sitelistresponsehandler;
  }

  @Override
  public void run()
  {
    this.outer.outer.dismissDialog();
  }
}
