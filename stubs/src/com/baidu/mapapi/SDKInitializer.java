// Stand-in for the Baidu map SDK initialiser: nothing to set up for the plain renderer.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
