/*
 * Reacts to the end of each Baidu map pan or zoom. It maps the zoom level to a count stored in
 * MyApplication.retryLimit, and converts the target screen point back to a LatLng kept as the
 * fragment's mapCenter and MyApplication.homeLocation. It then reloads nearby sites or parks
 * around that point, depending on the fragment's display mode. The start and in-progress callbacks
 * are empty, so loading runs once per finished gesture.
 */
package com.velvolin.evlib.map;

import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.velvolin.evlib.MyApplication;

class MapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener{
	final SiteMapFragment map;

	MapStatusChangeListener(SiteMapFragment map) {
		this.map = map;
	}

	@Override
	public void onMapStatusChangeStart(MapStatus arg0) {
		
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus arg0) {
		// Bands go from wide views to close ones, each band exclusive below and inclusive above.
		// For example, zoom 12.4 falls in (12.3, 12.5] and sets 30, while zoom 17 sets 1.
		float value=arg0.zoom;
		// 缩放级别越大，查询范围越小
		if (value <= 11) {
			MyApplication.retryLimit = 40;
		} else if (value <= 12.3 && value > 11) {
			MyApplication.retryLimit = 35;
		} else if (value <= 12.5 && value > 12.3) {
			MyApplication.retryLimit = 30;
		} else if (value <= 12.8 && value > 12.5) {
			MyApplication.retryLimit = 25;
		} else if (value <= 13.3 && value > 12.8) {
			MyApplication.retryLimit = 20;
		}  else if (value <= 14.2 && value > 13.3) {
			MyApplication.retryLimit = 15;
		} else if (value <= 14.6 && value > 14.2) {
			MyApplication.retryLimit = 10;
		} else if (value <= 15 && value > 14.6) {
			MyApplication.retryLimit = 7;
		}  else if (value <= 15.5 && value > 15) {
			MyApplication.retryLimit = 4;
		} else if (value <= 16 && value > 15.5) {
			MyApplication.retryLimit = 3;
		} else if (value <= 16.5 && value > 16) {
			MyApplication.retryLimit = 2;
		} else if (value >= 16.5) {
			MyApplication.retryLimit = 1;
		}
		// The projection turns the status's target screen pixel into coordinates, which feed both
		// fields and the reload below.
		map.mapCenter=map.baiduMap.getProjection().fromScreenLocation(new Point(arg0.targetScreen.x,arg0.targetScreen.y));
		MyApplication.homeLocation = new LatLng(map.mapCenter.latitude, map.mapCenter.longitude);
		// In any other display mode no reload happens.
		if(map.displayMode.equals(SiteMapFragment.DisplayMode.SHOW_CARS)){
			map.loadNearbySites(map.mapCenter.longitude,map.mapCenter.latitude, MyApplication.retryLimit);//刷新地图中心点数据
		}else if(map.displayMode.equals(SiteMapFragment.DisplayMode.SHOW_PARKS)){
			map.loadNearbyParks(map.mapCenter.longitude,map.mapCenter.latitude, MyApplication.retryLimit);//刷新地图中心点数据
		}
	}

	@Override
	public void onMapStatusChange(MapStatus arg0) {

	}
	
}
