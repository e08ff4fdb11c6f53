// Stand-in for the Baidu map SDK: a marker, its icon's bottom centre on its position.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

	LatLng position;

	Marker(BaiduMap map, LatLng position, BitmapDescriptor icon, int zIndex) {
		super(map, zIndex);
		this.position = position;
		BaiduMap.show(view, icon);
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		map.relayout();
	}

	public void setIcon(BitmapDescriptor icon) {
		BaiduMap.show(view, icon);
		map.relayout();
	}

	/** Draws this marker above the others. */
	public void setToTop() {
		view.bringToFront();
	}

	/** The rotation in degrees, counterclockwise as the callers' bearings are. */
	public void setRotate(float rotate) {
		view.setRotation(-rotate);
	}
}
