/*
 * Click handler whose only action is to call SiteListActivity.resetAnimations when the back view
 * is tapped.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class SiteListBackClickListener implements View.OnClickListener
{
  final SiteListActivity outer;

  SiteListBackClickListener( final SiteListActivity sitelistactivity )
  {
    this.outer = sitelistactivity;
  }

  @Override
  public void onClick( final View v )
  {
    this.outer.resetAnimations();
  }
}
