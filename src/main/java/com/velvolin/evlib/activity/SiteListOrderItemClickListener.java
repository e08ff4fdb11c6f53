/*
 * Item click on the region grid. It stores the position as both selectedIndex and radiusType,
 * copies that region's name and code into stationAreaName and stationArea, and shows the name in
 * regionText. It then asks the activity for sites again and resets the panels.
 */
package com.velvolin.evlib.activity;

import android.view.View;
import android.widget.AdapterView;

class SiteListOrderItemClickListener implements AdapterView.OnItemClickListener
{
  final SiteListActivity outer;

  SiteListOrderItemClickListener( final SiteListActivity sitelistactivity )
  {
    this.outer = sitelistactivity;
  }

  @Override
  public void onItemClick( final AdapterView<?> parent , final View view , final int position , final long id )
  {
    this.outer.selectedIndex = position;
    this.outer.radiusType = position;
    this.outer.stationAreaName = this.outer.regionItems.get(position).getName();
    this.outer.stationArea = this.outer.regionItems.get(position).getCode();
    this.outer.regionText.setText( this.outer.stationAreaName );
    this.outer.requestSites();
    this.outer.resetAnimations();
  }
}
