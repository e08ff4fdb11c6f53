/*
 * Info-window click handler for car-park markers: it holds the title, snippet and coordinates
 * given at construction and, when the window is tapped, asks the marker listener's fragment to
 * navigate there.
 */
package com.velvolin.evlib.map;

import com.baidu.mapapi.map.InfoWindow;

class OrderInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
   final SiteMapFragment.CarParkMarkerClickListener owner;
   private final String title;
   private final String snippet;
   private final double latitude;
   private final double longitude;
   private final double altitude;

   OrderInfoWindowClickListener(SiteMapFragment.CarParkMarkerClickListener listener, String title, String snippet, double latitude, double longitude, double altitude) {
      this.owner = listener;
      this.title = title;
      this.snippet = snippet;
      this.latitude = latitude;
      this.longitude = longitude;
      this.altitude = altitude;
   }

   @Override
   public void onInfoWindowClick() {
      // Passes 2 where CarInfoWindowClickListener passes 1; the rest of the call is the same.
      this.owner.fragment.navigateToSite(this.title, this.snippet, this.latitude, this.longitude, 2, this.altitude);
   }
}
