/*
 * Click handler that toggles the region drop-down panel of SiteListActivity and closes the type
 * panel first if it is open, so at most one panel stays expanded. The region grid uses the slide
 * animations and its overlay view uses the fade animations, and regionExpanded is flipped at the
 * end.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class LeftPanelToggleClickListener implements View.OnClickListener
{
  final SiteListActivity outer;

  LeftPanelToggleClickListener( final SiteListActivity sitelistactivity )
  {
    this.outer = sitelistactivity;
  }

  @Override
  public void onClick( final View v )
  {
    // Running animations on both panels are cleared so that a quick second tap starts from a
    // settled state.
    this.outer.regionGrid.clearAnimation();
    this.outer.contentAnimationView.clearAnimation();
    this.outer.typeGrid.clearAnimation();
    this.outer.typeAnimationView.clearAnimation();
    // selectedIndex is set back to the stored region choice, radiusType, before the region adapter
    // redraws.
    this.outer.selectedIndex = this.outer.radiusType;
    this.outer.regionAdapter.notifyDataSetChanged();
    if ( this.outer.typeExpanded )
    {
      this.outer.typeGrid.startAnimation( this.outer.slideOutAnimation );
      this.outer.typeAnimationView.startAnimation( this.outer.fadeOutAnimation );
      this.outer.typeExpanded = false;
    }
    if ( !this.outer.regionExpanded )
    {
      // Both views are made visible before they slide in, because a GONE view would not show the
      // animation.
      this.outer.regionGrid.setVisibility( View.VISIBLE );
      this.outer.contentAnimationView.setVisibility( View.VISIBLE );
      this.outer.regionGrid
          .startAnimation( this.outer.slideInAnimation );
      this.outer.contentAnimationView.startAnimation( this.outer.fadeInAnimation );
    }
    else
    {
      this.outer.regionGrid.startAnimation( this.outer.slideOutAnimation );
      this.outer.contentAnimationView.startAnimation( this.outer.fadeOutAnimation );
    }
    // The flag is flipped only after the branch above has read its old value.
    this.outer.regionExpanded = !this.outer.regionExpanded;
  }
}
