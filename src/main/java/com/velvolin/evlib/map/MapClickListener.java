/*
 * Handles taps on the Baidu map. A plain map tap hides the info window and the site list, centres
 * the search layout and clears the search icon's margins; POI taps are left unhandled.
 */
package com.velvolin.evlib.map;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickListener implements BaiduMap.OnMapClickListener {
	final SiteMapFragment mapFragment;
	MapClickListener(SiteMapFragment mapFragment) {
		this.mapFragment = mapFragment;
	}
	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}
	
	@Override
	public void onMapClick(LatLng latLng) {
		mapFragment.baiduMap.hideInfoWindow();
		mapFragment.siteListContainer.setVisibility(View.GONE);
		mapFragment.searchLayout.setGravity(Gravity.CENTER);		
		// The margins are changed on the view's existing params object in place.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mapFragment.searchIcon.getLayoutParams();
		layoutParams.setMargins(0, 0, 0, 0);
	}
}
