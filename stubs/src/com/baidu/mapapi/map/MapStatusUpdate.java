// Stand-in for the Baidu map SDK: a change of the map status — a new centre, a new zoom level,
// or bounds to fit (into the given size, else into the map view).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

	private final LatLng target;
	private final float zoom;
	private final LatLngBounds bounds;
	private final int width;
	private final int height;

	MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
		this.width = width;
		this.height = height;
	}

	final void applyTo(BaiduMap map) {
		if (bounds != null) {
			if (bounds.northeast == null)
				return;
			map.target = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
					(bounds.northeast.longitude + bounds.southwest.longitude) / 2);
			int w = width > 0 ? width : map.view.getWidth();
			int h = height > 0 ? height : map.view.getHeight();
			if (w > 0 && h > 0)
				map.zoom = Projection.fitZoom(bounds, w, h, map.density());
			return;
		}
		if (target != null)
			map.target = target;
		if (!Float.isNaN(zoom))
			map.zoom = zoom;
	}
}
