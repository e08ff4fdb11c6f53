package com.velvolin.evlib.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click on the type grid. It records the position as selectedIndex and conditionType and
 * shows that type's name in typeText. It then asks the activity for sites again and resets the
 * panels.
 */
class SiteListTypeItemClickListener implements AdapterView.OnItemClickListener
{
  final SiteListActivity outer;

  SiteListTypeItemClickListener( final SiteListActivity sitelistactivity )
  {
    this.outer = sitelistactivity;
  }

  @Override
  public void onItemClick( final AdapterView<?> parent , final View view , final int position , final long id )
  {
    this.outer.selectedIndex = position;
    this.outer.conditionType = position;
    this.outer.typeText.setText( this.outer.typeItems.get(position).getName() );
    this.outer.requestSites();
    this.outer.resetAnimations();
  }
}
