/*
 * Click handler that toggles the type drop-down panel of SiteListActivity and closes the region
 * panel first if it is open, so at most one panel stays expanded. The type grid uses the slide
 * animations and its overlay view uses the fade animations, and typeExpanded is flipped at the
 * end.
 */
package com.velvolin.evlib.activity;

import android.view.View;

class RightPanelToggleClickListener implements View.OnClickListener
{
  final SiteListActivity outer;

  RightPanelToggleClickListener( final SiteListActivity sitelistactivity )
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
    // selectedIndex is set back to the stored type choice, conditionType, before the type adapter
    // redraws.
    this.outer.selectedIndex = this.outer.conditionType;
    this.outer.typeAdapter.notifyDataSetChanged();
    if ( this.outer.regionExpanded )
    {
      this.outer.regionGrid.startAnimation( this.outer.slideOutAnimation );
      this.outer.contentAnimationView.startAnimation( this.outer.fadeOutAnimation );
      this.outer.regionExpanded = false;
    }
    if ( !this.outer.typeExpanded )
    {
      // Both views are made visible before they slide in, because a GONE view would not show the
      // animation.
      this.outer.typeGrid.setVisibility( View.VISIBLE );
      this.outer.typeAnimationView.setVisibility( View.VISIBLE );
      this.outer.typeGrid
          .startAnimation( this.outer.slideInAnimation );
      this.outer.typeAnimationView.startAnimation( this.outer.fadeInAnimation );
    }
    else
    {
      this.outer.typeGrid.startAnimation( this.outer.slideOutAnimation );
      this.outer.typeAnimationView.startAnimation( this.outer.fadeOutAnimation );
    }
    // The flag is flipped only after the branch above has read its old value.
    this.outer.typeExpanded = !this.outer.typeExpanded;
  }
}
