// Stand-in for the Baidu map SDK: a plain renderer. MapView is a FrameLayout holding one BaiduMap,
// which shows markers, the info window and the location icon as child views placed from their
// coordinates; a tap on the map itself reports the tapped point to the map click listener, a drag
// or a pinch changes the map status (centre, zoom), which the status listener hears of.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap map;
	private float touchX = -1;
	private float touchY = -1;
	private float spread;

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

	/** Where a touch went down, and the fingers' spread while two pinch (0 for one finger). */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			touchX = event.getX();
			touchY = event.getY();
			spread = 0;
		} else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
			spread = spread(event);
		}
		return super.dispatchTouchEvent(event);
	}

	/** A drag or a pinch moves the map, even where it starts on a marker. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return spread > 0 || moved(event);
	}

	/** A drag moves the centre by the finger's way, a pinch zooms by the change of spread (doubled: one level in). */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (spread == 0 && !moved(event))
			return super.onTouchEvent(event);
		if (spread > 0 && event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
			float levels = (float) (Math.log(spread(event) / spread) / Math.log(2));
			map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(map.target, map.zoom + levels));
			spread = -1;
		} else if (spread == 0 && event.getActionMasked() == MotionEvent.ACTION_UP) {
			Point centre = new Point(Math.round(getWidth() / 2f + touchX - event.getX()),
					Math.round(getHeight() / 2f + touchY - event.getY()));
			map.setMapStatus(MapStatusUpdateFactory.newLatLng(map.getProjection().fromScreenLocation(centre)));
		}
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			MotionEvent cancel = MotionEvent.obtain(event);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		return true;
	}

	private boolean moved(MotionEvent event) {
		return Math.hypot(event.getX() - touchX, event.getY() - touchY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	private static float spread(MotionEvent event) {
		return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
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
