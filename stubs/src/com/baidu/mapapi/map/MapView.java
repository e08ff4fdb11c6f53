// Stand-in for the Baidu map SDK: a plain renderer. MapView is a FrameLayout holding one BaiduMap,
// which shows markers, the info window and the location icon as child views placed from their
// coordinates; a tap on the map itself reports the tapped point to the map click listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap map;
	private float touchX = -1;
	private float touchY = -1;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		BitmapDescriptorFactory.appContext = context.getApplicationContext();
		map = new BaiduMap(this);
		setBackgroundColor(0xFFEAE6DC);
		setClickable(true);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** The plain renderer has no zoom buttons to show or hide. */
	public void showZoomControls(boolean show) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.destroy();
		removeAllViews();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		map.relayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchX = event.getX();
			touchY = event.getY();
		}
		return super.onTouchEvent(event);
	}

	/** A click without a touch point (e.g. performClick) taps the centre of the map. */
	@Override
	public boolean performClick() {
		super.performClick();
		map.tapMap(touchX < 0 ? getWidth() / 2 : touchX, touchY < 0 ? getHeight() / 2 : touchY);
		touchX = -1;
		touchY = -1;
		return true;
	}
}
