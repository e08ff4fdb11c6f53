/*
 * Click handler whose only action is to call SiteListActivity.resetAnimations when the refresh
 * view is tapped.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class SiteListRefreshClickListener implements View.OnClickListener
{
  final SiteListActivity outer;

  SiteListRefreshClickListener( final SiteListActivity sitelistactivity )
  {
    this.outer = sitelistactivity;
  }

  @Override
  public void onClick( final View v )
  {
    this.outer.resetAnimations();
  }
}
