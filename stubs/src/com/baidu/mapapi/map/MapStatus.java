// Stand-in for the Baidu map SDK: a snapshot of the map status (centre, zoom level, and the
// screen point where the centre is shown).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

	public final float zoom;
	public final Point targetScreen;
	final LatLng target;

	MapStatus(LatLng target, float zoom, Point targetScreen) {
		this.target = target;
		this.zoom = zoom;
		this.targetScreen = targetScreen;
	}
}
