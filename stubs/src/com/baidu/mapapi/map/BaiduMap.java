// Stand-in for the Baidu map SDK: the map state behind a MapView (centre and zoom, markers, the
// info window, the location layer) and the listeners the app sets. Every status update is applied
// at once and reported to the status listener (start, change, finish) from the main looper.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	static final float MIN_ZOOM = 3;
	static final float MAX_ZOOM = 21;

	final MapView view;
	final Handler handler = new Handler(Looper.getMainLooper());
	final View.OnClickListener tapListener = new MapTapListener(this);
	final List<Overlay> overlays = new ArrayList<Overlay>();
	final List<OnMarkerClickListener> markerClickListeners = new ArrayList<OnMarkerClickListener>();
	private final UiSettings uiSettings = new UiSettings();
	LatLng target = new LatLng(39.9087, 116.3975);
	float zoom = 12;
	private OnMapClickListener mapClickListener;
	private OnMapStatusChangeListener statusListener;
	private InfoWindow infoWindow;
	private ImageView infoWindowView;
	private MyLocationConfiguration locationConfig;
	private MyLocationData locationData;
	private boolean locationEnabled;
	private ImageView locationView;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMapStatus(MapStatusUpdate update) {
		update.applyTo(this);
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
		relayout();
		handler.post(new StatusChangeRunnable(this));
	}

	/** The plain renderer moves at once; the listener hears of it as of a finished animation. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return new MapStatus(target, zoom, new Point(view.getWidth() / 2, view.getHeight() / 2));
	}

	public Projection getProjection() {
		return new Projection(getMapStatus(), density());
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/**
	 * Each overlay here is an Android child view of the MapView, not something a map engine draws
	 * as in Baidu; the info window is raised again so that a marker added later does not cover it.
	 */
	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.create(this);
		overlays.add(overlay);
		view.addView(overlay.view);
		relayout();
		if (infoWindowView != null)
			infoWindowView.bringToFront();
		return overlay;
	}

	final void remove(Overlay overlay) {
		overlays.remove(overlay);
		view.removeView(overlay.view);
	}

	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		infoWindowView = new ImageView(view.getContext());
		infoWindowView.setTag(window);
		infoWindowView.setOnClickListener(tapListener);
		show(infoWindowView, window.bitmap);
		view.addView(infoWindowView);
		relayout();
	}

	public void hideInfoWindow() {
		if (infoWindowView != null)
			view.removeView(infoWindowView);
		infoWindow = null;
		infoWindowView = null;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		if (listener != null && !markerClickListeners.contains(listener))
			markerClickListeners.add(listener);
	}

	public void removeMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListeners.remove(listener);
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		locationConfig = configuration;
		relayout();
	}

	public void setMyLocationEnabled(boolean enabled) {
		locationEnabled = enabled;
		relayout();
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
		relayout();
	}

	/** Places every child view at its coordinates for the current status and view size. */
	final void relayout() {
		Projection projection = getProjection();
		for (Overlay overlay : overlays)
			place(projection, overlay.view, ((Marker) overlay).position, 1f, 0);
		if (infoWindowView != null)
			place(projection, infoWindowView, infoWindow.position, 1f, infoWindow.yOffset);
		// Baidu draws its default location icon and an accuracy circle when the configuration has
		// no custom marker; this stub draws no circle, and without a custom marker it shows no
		// location icon at all.
		boolean showLocation = locationEnabled && locationData != null && locationConfig != null
				&& locationConfig.customMarker != null;
		if (showLocation && locationView == null) {
			locationView = new ImageView(view.getContext());
			view.addView(locationView, 0);
		} else if (!showLocation && locationView != null) {
			view.removeView(locationView);
			locationView = null;
		}
		if (locationView != null) {
			show(locationView, locationConfig.customMarker);
			locationView.setRotation(locationConfig.enableDirection ? locationData.direction : 0);
			place(projection, locationView,
					new LatLng(locationData.latitude, locationData.longitude), 0.5f, 0);
		}
	}

	/** Shows a bitmap at its own size, its label as the content description. */
	static void show(ImageView imageView, BitmapDescriptor descriptor) {
		imageView.setImageBitmap(descriptor.bitmap);
		imageView.setContentDescription(descriptor.label);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(descriptor.bitmap.getWidth(),
				descriptor.bitmap.getHeight()));
	}

	/** Puts the view's bottom centre (anchorY 1) or centre (0.5) on the point, yOffset px lower. */
	private static void place(Projection projection, View child, LatLng at, float anchorY, int yOffset) {
		if (at == null)
			return;
		Point p = projection.toScreenLocation(at);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
		child.setTranslationX(p.x - lp.width / 2f);
		child.setTranslationY(p.y - lp.height * anchorY + yOffset);
	}

	final float density() {
		return view.getResources().getDisplayMetrics().density;
	}

	final void tapMap(float x, float y) {
		if (mapClickListener != null)
			mapClickListener.onMapClick(getProjection().fromScreenLocation(
					new Point(Math.round(x), Math.round(y))));
	}

	final void tapMarker(Marker marker) {
		for (OnMarkerClickListener listener : new ArrayList<OnMarkerClickListener>(markerClickListeners)) {
			if (listener.onMarkerClick(marker))
				break;
		}
	}

	final void tapInfoWindow(InfoWindow window) {
		if (window.listener != null)
			window.listener.onInfoWindowClick();
	}

	final void notifyStatusChange() {
		if (statusListener == null)
			return;
		MapStatus status = getMapStatus();
		statusListener.onMapStatusChangeStart(status);
		statusListener.onMapStatusChange(status);
		statusListener.onMapStatusChangeFinish(status);
	}

	final void destroy() {
		handler.removeCallbacksAndMessages(null);
		mapClickListener = null;
		statusListener = null;
		markerClickListeners.clear();
		overlays.clear();
		infoWindow = null;
		infoWindowView = null;
		locationView = null;
		locationEnabled = false;
	}
}

class MapTapListener implements View.OnClickListener {
	final BaiduMap owner;

	MapTapListener(BaiduMap owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof Marker)
			owner.tapMarker((Marker) tag);
		else if (tag instanceof InfoWindow)
			owner.tapInfoWindow((InfoWindow) tag);
	}
}

class StatusChangeRunnable implements Runnable {
	final BaiduMap owner;

	StatusChangeRunnable(BaiduMap owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.notifyStatusChange();
	}
}
