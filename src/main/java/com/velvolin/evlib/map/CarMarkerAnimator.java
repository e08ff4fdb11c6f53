/*
 * Runnable that moves the current car marker along targetScroller's path, re-posting itself to
 * uiHandler every 100 ms while the scroller is still running and scrollStopped is false. The first
 * frame adds the marker overlay. Later frames move it and rotate it by calculateBearing between
 * two points kept on the fragment.
 */
package com.velvolin.evlib.map;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.velvolin.evlib.R;

class CarMarkerAnimator implements Runnable {
   final SiteMapFragment owner;

   CarMarkerAnimator(SiteMapFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void run() {
      // computeScrollOffset advances the scroller and returns false once it has finished, which
      // ends the chain because nothing is re-posted.
      if (this.owner.targetScroller.computeScrollOffset()) {
         // scroller coordinates are degrees multiplied by 1E6
         double currY = this.owner.targetScroller.getCurrY();
         double currX = this.owner.targetScroller.getCurrX();
         if (this.owner.currentCarMarker == null) {
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.my_car);
            // Dividing by 1E6 turns integer scroller units back into degrees, e.g. 39915000
            // becomes 39.915.
            MarkerOptions options = (new MarkerOptions()).position(new LatLng(currX / 1000000.0D, currY / 1000000.0D)).icon(icon);
            // Storing the marker from addOverlay sends every later frame into the else branch.
            this.owner.currentCarMarker = (Marker)this.owner.baiduMap.addOverlay(options);
         } else {
            this.owner.currentCarMarker.setPosition(new LatLng(currX / 1000000.0D, currY / 1000000.0D));
            double startX = this.owner.targetScroller.getStartX() / 1000000.0D;
            double startY = this.owner.targetScroller.getStartY() / 1000000.0D;
            this.owner.scrollStartPoint.set(startX, startY);
            double endX = this.owner.targetScroller.getCurrX() / 1000000.0D;
            double endY = this.owner.targetScroller.getCurrY() / 1000000.0D;
            this.owner.scrollEndPoint.set(endX, endY);
            // Bearing runs from the scroller's start point to its current point and is cast to
            // float for setRotate.
            float rotation = (float)this.owner.calculateBearing(this.owner.scrollStartPoint, this.owner.scrollEndPoint);
            this.owner.currentCarMarker.setRotate(rotation);
         }

         // scrollStopped is checked only here, so setting it lets the current frame finish and
         // stops further posts.
         if (!this.owner.scrollStopped) {
            this.owner.uiHandler.postDelayed(this, 100L);
         }
      }

   }
}
