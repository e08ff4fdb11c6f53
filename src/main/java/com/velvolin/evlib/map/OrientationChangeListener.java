/*
 * Turns sensor heading changes into the map's location arrow. The value is truncated to an int,
 * e.g. 45.7 becomes 45, and stored on the fragment. It is then set as the direction of new
 * location data that keeps the current latitude and longitude. Nothing changes until the map has
 * location data.
 */
package com.velvolin.evlib.map;

import com.baidu.mapapi.map.MyLocationData;
import com.velvolin.evlib.storage.SensorWatcher;

class OrientationChangeListener implements SensorWatcher.ChangeListener {
	final SiteMapFragment mapFragment;
	OrientationChangeListener(SiteMapFragment mapFragment) {
		this.mapFragment = mapFragment;
	}
	
	@Override
	public void onChanged(float value) {
		mapFragment.heading = (int) value;
		if (null != mapFragment.baiduMap ) {
			MyLocationData locationData = mapFragment.baiduMap.getLocationData();
			if (null != locationData && null != mapFragment.baiduMap) {
				MyLocationData data = new MyLocationData.Builder()
						.direction(mapFragment.heading).latitude(locationData.latitude)
						.longitude(locationData.longitude).build();
				mapFragment.baiduMap.setMyLocationData(data);
			}
		}
	}
}
