// Stand-in for the Baidu map SDK: gesture switches. The plain renderer has no tilt or rotate
// gestures, so these only record the choice.
package com.baidu.mapapi.map;

public class UiSettings {

	boolean overlookingGestures = true;
	boolean rotateGestures = true;

	public void setOverlookingGesturesEnabled(boolean enabled) {
		overlookingGestures = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGestures = enabled;
	}
}
