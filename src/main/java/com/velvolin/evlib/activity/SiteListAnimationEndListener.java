/*
 * Animation listener for SiteListActivity that, when an animation ends, sets both drop-down panels
 * to match their expanded flags. An expanded panel shows its grid and overlay, the up arrow and
 * the button_normal text colour. A collapsed panel hides both views as GONE, shows the down arrow
 * and uses dimgrey. The toggle listeners flip the flags as soon as they start an animation, so
 * this callback applies the final look, and the start and repeat callbacks do nothing.
 */
package com.velvolin.evlib.activity;

import android.view.View;
import android.view.animation.Animation;

import com.velvolin.evlib.R;

class SiteListAnimationEndListener implements Animation.AnimationListener
{
  final SiteListActivity outer;

  SiteListAnimationEndListener( final SiteListActivity sitelistactivity )
  {
    this.outer = sitelistactivity;
  }

  @Override
  public void onAnimationEnd( final Animation animation )
  {
    if ( this.outer.regionExpanded )
    {
      this.outer.regionGrid.setVisibility( View.VISIBLE );
      this.outer.contentAnimationView.setVisibility( View.VISIBLE );
      this.outer.regionArrow.setBackgroundDrawable( this.outer.arrowUp );
      this.outer.regionText.setTextColor( this.outer.getResources().getColor(R.color.button_normal) );
    }
    else
    {
      // Views become GONE only after the slide-out has ended, so the closing animation stays
      // visible while it plays.
      this.outer.regionGrid.setVisibility( View.GONE );
      this.outer.contentAnimationView.setVisibility( View.GONE );
      this.outer.regionArrow.setBackgroundDrawable( this.outer.arrowDown );
      this.outer.regionText.setTextColor( this.outer.getResources().getColor(R.color.dimgrey) );
    }

    // Both panels are checked on every end, so one listener serves either toggle.
    if ( this.outer.typeExpanded )
    {
      this.outer.typeGrid.setVisibility( View.VISIBLE );
      this.outer.typeAnimationView.setVisibility( View.VISIBLE );
      this.outer.typeArrow.setBackgroundDrawable( this.outer.arrowUp );
      this.outer.typeText.setTextColor( this.outer.getResources().getColor(R.color.button_normal) );
    }
    else
    {
      this.outer.typeGrid.setVisibility( View.GONE );
      this.outer.typeAnimationView.setVisibility( View.GONE );
      this.outer.typeArrow.setBackgroundDrawable( this.outer.arrowDown );
      this.outer.typeText.setTextColor( this.outer.getResources().getColor(R.color.dimgrey) );
    }
  }

  @Override
  public void onAnimationRepeat( final Animation animation )
  {
  }

  @Override
  public void onAnimationStart( final Animation animation )
  {
  }
}
