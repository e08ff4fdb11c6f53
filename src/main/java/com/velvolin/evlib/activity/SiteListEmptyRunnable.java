/*
 * Runs on siteButtonFirst's thread after a site reply with status 200071. It dismisses the dialog,
 * shows the empty hint and makes the site list INVISIBLE.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class SiteListEmptyRunnable implements Runnable
{
  final SiteListResponseHandler outer;

  SiteListEmptyRunnable( final SiteListResponseHandler sitelistresponsehandler )
  {
    this.outer = sitelistresponsehandler;
  }

  @Override
  public void run()
  {
    this.outer.outer.dismissDialog();
    this.outer.outer.emptyHintView.setVisibility( View.VISIBLE );
    this.outer.outer.siteListView.setVisibility( View.INVISIBLE );
  }
}
