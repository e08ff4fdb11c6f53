// Stand-in for the Baidu map SDK: a base-map POI that was tapped. The plain renderer draws no
// base-map POIs, so none is ever reported.
package com.baidu.mapapi.map;

public final class MapPoi {

	private MapPoi() {
	}
}
