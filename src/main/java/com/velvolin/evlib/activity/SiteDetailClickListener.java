/*
 * Click handler for one site row that opens CollectSiteDetail with two extras. The first, "sinfo",
 * is a SiteDetailInfo with the site's name, address and station id. The second, "navi", is a
 * NavigationInfo built from the activity's current location and the site's coordinates. Numbers
 * are turned into text by string concatenation, so a latitude of 31.2 becomes "31.2".
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.view.View;

import com.velvolin.evlib.model.NavigationInfo;
import com.velvolin.evlib.model.SiteDetailInfo;

class SiteDetailClickListener implements View.OnClickListener
{
  /**
   * Row index into activity.sites, captured when the row is bound.
   */
  private final int              position;

  final SiteListActivity.SiteInfoAdapter outer;

  SiteDetailClickListener( final SiteListActivity.SiteInfoAdapter siteinfoadapter , final int position )
  {
    this.outer = siteinfoadapter;
    this.position = position;
  }

  @Override
  public void onClick( final View v )
  {
    final Intent intent = new Intent( v.getContext() , CollectSiteDetail.class );
    final String siteName = this.outer.activity.sites.get(this.position).getName();
    final String siteAddress = this.outer.activity.sites.get(this.position).getAddress();
    final SiteDetailInfo sinfo = new SiteDetailInfo();
    sinfo.setAddress( siteAddress );
    sinfo.setName( siteName );
    sinfo.setStationId( this.outer.activity.sites.get(this.position).getStationId() + "" );
    // The arguments go in this order: user latitude, user longitude, site address, site latitude,
    // site longitude, and the site address again.
    final NavigationInfo navi = new NavigationInfo( this.outer.activity.location.latitude + "" ,
        this.outer.activity.location.longitude + "" , siteAddress ,
        this.outer.activity.sites.get(this.position).getLatitude() + "" ,
        this.outer.activity.sites.get(this.position).getLongitude() + "" , this.outer.activity.sites
            .get(this.position).getAddress() );

    intent.putExtra( "sinfo" , sinfo );
    intent.putExtra( "navi" , navi );
    this.outer.activity.startActivity( intent );
  }
}
