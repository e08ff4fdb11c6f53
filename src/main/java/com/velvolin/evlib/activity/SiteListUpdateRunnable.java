/*
 * Runs on siteButtonFirst's thread after SiteListResponseHandler has refilled sites. It dismisses
 * the dialog and notifies the adapter. A non-empty array shows the list and hides the empty hint.
 * An empty array, such as data "[]", shows the hint and makes the list INVISIBLE.
 */
package com.velvolin.evlib.activity;

import android.view.View;

import org.json.JSONArray;

class SiteListUpdateRunnable implements Runnable
{
  final SiteListResponseHandler outer;
  /**
   * The parsed reply array, kept only so its length can be tested.
   */
  private final JSONArray       datajsons;

  SiteListUpdateRunnable( final SiteListResponseHandler sitelistresponsehandler , final JSONArray jsonarray )
  {
    this.outer = sitelistresponsehandler;
    this.datajsons = jsonarray;
  }

  @Override
  public void run()
  {
    this.outer.outer.dismissDialog();
    if ( this.datajsons.length() > 0 )
    {
      this.outer.outer.emptyHintView.setVisibility( View.INVISIBLE );
      this.outer.outer.siteListView.setVisibility( View.VISIBLE );
      this.outer.outer.siteInfoAdapter.notifyDataSetChanged();
    }
    else
    {
      this.outer.outer.siteInfoAdapter.notifyDataSetChanged();
      this.outer.outer.emptyHintView.setVisibility( View.VISIBLE );
      this.outer.outer.siteListView.setVisibility( View.INVISIBLE );
    }
  }
}
