/*
 * Runnable that feeds locationScroller's position to the map as its my-location data, with the
 * fragment's heading as direction. It re-posts itself every 100 ms until the scroller finishes or
 * the fragment is paused.
 */
package com.velvolin.evlib.map;

import com.baidu.mapapi.map.MyLocationData;

class MapScrollRunnable implements Runnable {
   final SiteMapFragment owner;

   MapScrollRunnable(SiteMapFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void run() {
      if (this.owner.locationScroller.computeScrollOffset()) {
         // scroller coordinates are degrees multiplied by 1E6
         double latitudeE6 = this.owner.locationScroller.getCurrY();
         double longitudeE6 = this.owner.locationScroller.getCurrX();
         // When paused it jumps straight to the scroller's final position, so the last frame
         // before stopping shows where the motion ends.
         if (this.owner.isPaused) {
            latitudeE6 = this.owner.locationScroller.getFinalY();
            longitudeE6 = this.owner.locationScroller.getFinalX();
         }

         MyLocationData data = (new MyLocationData.Builder()).direction(this.owner.heading).latitude(latitudeE6 / 1000000.0D).longitude(longitudeE6 / 1000000.0D).build();
         this.owner.baiduMap.setMyLocationData(data);
         if (!this.owner.isPaused) {
            this.owner.uiHandler.postDelayed(this, 100L);
         }
      }

   }
}
