// Stand-in for the Baidu map SDK: an icon bitmap for the map, with a label naming what it shows
// (the resource name, or the texts of the view it was drawn from).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

	final Bitmap bitmap;
	final String label;

	BitmapDescriptor(Bitmap bitmap, String label) {
		this.bitmap = bitmap;
		this.label = label;
	}

	public void recycle() {
		bitmap.recycle();
	}
}
