// Stand-in for the Baidu map SDK: something drawn on the map as a tappable child view of the
// MapView (tagged with this overlay; its content description is the icon's label).
package com.baidu.mapapi.map;

import android.widget.ImageView;

public abstract class Overlay {

	final BaiduMap map;
	final ImageView view;
	int zIndex;

	Overlay(BaiduMap map, int zIndex) {
		this.map = map;
		this.zIndex = zIndex;
		view = new ImageView(map.view.getContext());
		view.setTag(this);
		view.setOnClickListener(map.tapListener);
	}

	public void remove() {
		map.remove(this);
	}

	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
	}

	public int getZIndex() {
		return zIndex;
	}
}
