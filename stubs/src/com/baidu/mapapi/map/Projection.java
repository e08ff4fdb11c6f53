// Stand-in for the Baidu map SDK: converts between screen pixels and coordinates with a Web
// Mercator projection (256 dp world width at zoom 0, doubling each level) around the map centre.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class Projection {

	private static final double TILE = 256;

	private final MapStatus status;
	private final double scale;

	Projection(MapStatus status, float density) {
		this.status = status;
		this.scale = TILE * density * Math.pow(2, status.zoom);
	}

	public LatLng fromScreenLocation(Point point) {
		double x = worldX(status.target.longitude) + (point.x - status.targetScreen.x) / scale;
		double y = worldY(status.target.latitude) + (point.y - status.targetScreen.y) / scale;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
		return new LatLng(latitude, x * 360 - 180);
	}

	final Point toScreenLocation(LatLng point) {
		double x = (worldX(point.longitude) - worldX(status.target.longitude)) * scale;
		double y = (worldY(point.latitude) - worldY(status.target.latitude)) * scale;
		return new Point((int) Math.round(status.targetScreen.x + x),
				(int) Math.round(status.targetScreen.y + y));
	}

	/** The zoom level at which the bounds just fit into width x height pixels. */
	static float fitZoom(LatLngBounds bounds, int width, int height, float density) {
		double dx = worldX(bounds.northeast.longitude) - worldX(bounds.southwest.longitude);
		double dy = worldY(bounds.southwest.latitude) - worldY(bounds.northeast.latitude);
		double zx = Math.log(width / (TILE * density * dx)) / Math.log(2);
		double zy = Math.log(height / (TILE * density * dy)) / Math.log(2);
		return (float) Math.min(zx, zy);
	}

	private static double worldX(double longitude) {
		return (longitude + 180) / 360;
	}

	private static double worldY(double latitude) {
		double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
		return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
	}
}
