/*
 * Shows a map of car stations or car parks around the user and keeps their markers in step with
 * lists fetched from the server. Location fixes from the location client are saved to preferences
 * and to the static locations in MyApplication, and they move the my-location layer. They also
 * feed loadNearbySites or loadNearbyParks, which post to the server through two Volley queues. The
 * refresh methods draw whatever siteList and carParkList hold as markers keyed by station id, with
 * each marker's z-index set to its list index. The marker click listeners read that index back to
 * find the entry, request its details and centre the map on it. Lifecycle order matters: onAttach
 * registers the network receiver, onCreate builds the queues and scrollers, onCreateView builds
 * the map and the location client that onResume and onPause start and stop, and onDestroyView
 * tears the map down.
 */
package com.velvolin.evlib.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.velvolin.evlib.MainActivity;
import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.CaptureActivity;
import com.velvolin.evlib.activity.CollectSiteDetail;
import com.velvolin.evlib.activity.Login;
import com.velvolin.evlib.activity.SearchActivity;
import com.velvolin.evlib.activity.SiteListActivity;
import com.velvolin.evlib.adapter.SiteAdapter;
import com.velvolin.evlib.database.dao.AreaDao;
import com.velvolin.evlib.database.dao.OrderDao;
import com.velvolin.evlib.model.CarInfo;
import com.velvolin.evlib.model.CarParkInfo;
import com.velvolin.evlib.model.NavigationInfo;
import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.model.OrderRequest;
import com.velvolin.evlib.model.SiteDetailInfo;
import com.velvolin.evlib.model.SiteInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.storage.GlobalConfig;
import com.velvolin.evlib.storage.SensorWatcher;
import com.velvolin.evlib.ui.CustomDialog;
import com.velvolin.evlib.ui.HorizontialListView;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;
import com.velvolin.evlib.util.SecondaryRequestQueue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Marker, overlay and dialog layouts are inflated with a null parent throughout, so the lint
 * warning for that is suppressed for the whole class.
 */
@SuppressLint("InflateParams")
public class SiteMapFragment extends TransitionFragment implements
		View.OnClickListener {
	/**
	 * Set as the tag on the requests created here, so the tag filters in onDestroyView can cancel
	 * them together; loadReservationStatus sets no tag on its request.
	 */
	static final String TAG = SiteMapFragment.class.getSimpleName();
	private TextView distanceText;
	private TextView carCountText;
	private TextView parkingCountText;
	/**
	 * Only one of the two marker click listeners is installed on the map at a time;
	 * useSiteMarkerListener and useCarParkMarkerListener swap them.
	 */
	private SiteMarkerClickListener siteMarkerListener;
	private CarParkMarkerClickListener carParkMarkerListener;
	/**
	 * Position of the last clicked marker; showClickInfoWindow anchors the info window here.
	 */
	private LatLng selectedPosition;
	FrameLayout bottomContainer;
	/**
	 * Per-user order store; it is rebuilt whenever buildDbName(user) differs from the current
	 * database name, so orders of different users are not mixed.
	 */
	OrderDao orderCache;
	/**
	 * Filled just before an advance or prebooking request, always with an empty order id.
	 */
	OrderRequest currentOrder;
	RelativeLayout orderOkLayout;
	TextView leftTimeText;
	TextView statusTipText;
	TextView cancelOrderText;
	ImageView statusImage;
	private SensorWatcher siteDataService;
	int heading;
	private LocationClient locationClient;
	String stationId;
	String stationName;
	String stationAddress;
	String stationCity;
	String carId;
	private String myPlaceName;
	private String myPlaceAddress;
	Activity hostActivity;
	private LoadingDialog loadingDialog;
	/**
	 * Start and end points of the camera scroll; fitMapBounds also uses lastScrollEnd as the car
	 * position, so it must be set before fitMapBounds runs.
	 */
	GeoPoint lastScrollStart;
	GeoPoint lastScrollEnd;
	/**
	 * When non-null, the my-location button and the first fix fit the map to car and user instead
	 * of centring on the user, and clicking this marker switches to the use-car tab.
	 */
	Marker currentCarMarker;
	OrderInfo pendingOrder;
	private NetworkChangeReceiver networkReceiver;
	/**
	 * Shared by the site and car-park list loaders, so starting either one cancels a pending load
	 * of the other.
	 */
	private Request siteListRequest;
	private Request siteDetailRequest;
	/**
	 * lastProvince, lastCity and cityCode together cache the city key, so AreaDao is queried only
	 * when the reported province or city changes.
	 */
	private String lastProvince;
	/**
	 * requestQueue comes from PrimaryRequestQueue and secondRequestQueue from
	 * SecondaryRequestQueue; list and detail loads use the second queue, order and login-bound
	 * calls mostly use the first.
	 */
	private RequestQueue requestQueue;
	private PrimaryRequestQueue volleyManager;
	private RequestQueue secondRequestQueue;
	private SecondaryRequestQueue queueHolder;
	Marker searchResultMarker;
	private View networkHintView;
	private MapView mapView;
	BaiduMap baiduMap;
	private ImageView myLocationButton;
	HorizontialListView siteTabList;
	LinearLayout siteListContainer;
	SiteAdapter siteAdapter;
	private LinearLayout scannerButton;
	private LinearLayout menuButton;
	RelativeLayout searchLayout;
	ImageView searchIcon;
	private TextView stationNameText;
	private InfoWindow infoWindow;
	private ImageView carsFilterButton;
	private ImageView parksFilterButton;
	private String lastCity;
	private String cityCode;
	/**
	 * Number of accepted fixes since the client was last started; it is reset to 0 on every start
	 * and stop so the first fixes after a restart are skipped again.
	 */
	private int locationUpdateCount;
	/**
	 * Set from the search result; when true the search bar is reset instead of showing a search
	 * marker.
	 */
	private boolean clearSearchData;
	/**
	 * The single pending request from requestLngLat; a new call cancels the old one before
	 * replacing it.
	 */
	Request currentRequest;
	/**
	 * Both scrollers interpolate coordinates scaled to micro-degrees (degrees times 1E6) because
	 * Scroller works in ints; locationScroller moves the my-location point, targetScroller the
	 * camera.
	 */
	Scroller locationScroller;
	Scroller targetScroller;
	private CheckBox showChangeCheckbox;
	OrderInfo orderInfo;
	private final boolean disabled = false;
	/**
	 * Radius values passed to the server; refreshSiteView copies defaultRadius into currentRadius.
	 */
	int defaultRadius = 3;
	int currentRadius = 0;
	private boolean mapReady = true;
	String carCountLabel = null;
	String parkingCountLabel = null;
	private View markerClickView = null;
	private InfoWindow.OnInfoWindowClickListener infoWindowClickListener = null;
	public MyLocationListener locationListener = new MyLocationListener();
	private MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;
	private BitmapDescriptor myLocationIcon = null;
	ArrayList<CarInfo> tempList = new ArrayList<CarInfo>();
	List<SiteInfo> siteList = new ArrayList<SiteInfo>();
	List carParkList = new ArrayList();
	/**
	 * Chooses whether stations (SHOW_CARS) or car parks (SHOW_PARKS) are loaded on resume, on
	 * network reconnect and in onCreateView.
	 */
	DisplayMode displayMode = DisplayMode.SHOW_CARS;
	private boolean showingCars = false;
	private BitmapDescriptor searchResultIcon = null;
	private View markerView = null;
	LatLng mapCenter = null;
	/**
	 * Accuracy radius of the last fix, as reported by the location client.
	 */
	float locationRadius = 5.0F;
	private BitmapDescriptor carParkMarkerIcon = null;
	private View carParkMarkerView = null;
	/**
	 * True until the first accepted fix has been handled; onCreateView resets it so each new view
	 * zooms to the user once.
	 */
	boolean firstLocation = true;
	/**
	 * Sent to the server as "1" or "0" in every station list request.
	 */
	public boolean requireFocus = true;
	public boolean dataLoaded = false;
	private final String hasOrderAndUsingcarFlag = "1";
	private final String noOrderFlag = "0";
	private final String usingCarFlag = "3";
	boolean mapInitialized = false;
	boolean isPaused = false;
	/**
	 * Time of the last accepted display-mode switch; switchDisplayMode ignores taps within 500 ms
	 * of it.
	 */
	private long lastActionTime = System.currentTimeMillis();
	private final long actionIntervalMs = 500L;
	/**
	 * Guards onRequestFailed so its fallback site load runs at most once, and only after
	 * mapLoadedFlag is set.
	 */
	boolean cityLocated = false;
	boolean mapLoadedFlag = false;
	boolean needsInitialLoad = true;
	private final int maxLocationRetries = 6;
	/**
	 * One-shot location that zoomToMarkers prefers over the lists; it is cleared as soon as it is
	 * used.
	 */
	PendingLocation pendingLocation = new PendingLocation();
	Runnable refreshRunnable = new LocationRefreshTask(this);
	/**
	 * Station id to Marker maps; markers are reused by id across refreshes instead of being
	 * re-added.
	 */
	private HashMap siteMarkers = new HashMap();
	private HashMap carParkMarkers = new HashMap();
	/**
	 * Position of the last search result, or the user's location when the search was cleared.
	 */
	LatLng searchLocation = null;
	private String searchPlaceName = "";
	/**
	 * pollHandler, scrollHandler and uiHandler run their runnables on the thread that builds the
	 * fragment, which is the main thread for a fragment.
	 */
	Handler pollHandler = new Handler();
	Runnable pollRunnable = new CountdownRunnable(this);
	Handler scrollHandler = new Handler();
	Runnable scrollRunnable = new CountdownTask(this);
	/**
	 * Receives the message codes sent from onActivityResult and onClick.
	 */
	Handler uiHandler = new MapEventHandler(this);
	/**
	 * Registered in onCreate for the broadcast that MyLocationListener sends on every fix after
	 * the first.
	 */
	BroadcastReceiver freeCarReceiver = new LocationReceiver(this);
	private Runnable scrollTickRunnable = new MapScrollRunnable(this);
	/**
	 * Reusable points for the car marker scroll; scrollStopped is set by cancelCameraScroll so the
	 * posted runnable can stop.
	 */
	GeoPoint scrollStartPoint = new GeoPoint(0.0D, 0.0D);
	GeoPoint scrollEndPoint = new GeoPoint(0.0D, 0.0D);
	boolean scrollStopped = false;
	private Runnable cameraScrollRunnable = new CarMarkerAnimator(this);
	/**
	 * appContext is the application and hostContext the activity; activities and receivers are
	 * started or registered on hostContext.
	 */
	Context appContext;
	Context hostContext;

	/**
	 * The no-argument constructor is the one the platform uses when it re-creates the fragment, so
	 * both contexts come from the application and activity singletons here.
	 */
	public SiteMapFragment() {
		appContext = MyApplication.getInstance();
		hostContext = MainActivity.getInstance();
	}

	/**
	 * Only hostContext is set here; appContext is filled later in onCreate and onCreateView.
	 */
	public SiteMapFragment(Context context) {
		this.hostContext = context;
	}

	/**
	 * Fits the map to the car position and the user's location
	 */
	private void fitMapBounds() {
		// Builds bounds that hold both the car end point and the user's fix; the animation then
		// picks a zoom that shows both.
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		builder.include(new LatLng(lastScrollEnd.latitude, lastScrollEnd.longitude));
		builder.include(MyApplication.defaultLocation);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newLatLngBounds(builder.build());
		baiduMap.animateMapStatus(mapStatusUpdate);
	}

	/**
	 * Scrolls from the last start point to the last end point
	 */
	final void startCameraAnimation() {
		// Scroller takes int start and delta values, so each coordinate is scaled by 1E6 and
		// truncated; for example a latitude of 30.5 becomes 30500000. Each delta is taken as the
		// difference of the truncated values, and the scroll lasts 1000 ms.
		targetScroller.startScroll((int) (lastScrollStart.latitude * 1E6),
				(int) (lastScrollStart.longitude * 1E6),
				(int) (this.lastScrollEnd.latitude * 1E6)
						- (int) (this.lastScrollStart.latitude * 1E6),
				(int) (this.lastScrollEnd.longitude * 1E6)
						- (int) (this.lastScrollStart.longitude * 1E6), 1000);
		// The posted runnable reads targetScroller on each step; without this post the scroller
		// would compute nothing visible.
		postCameraScroll();
	}

	/**
	 * Stop camera scroll effect
	 */
	final void stopCameraAnimation() {
		cancelCameraScroll();
	}

	/**
	 * Does nothing without a saved token. Otherwise it marks the initial load done, closes any
	 * loading dialog, cancels the previous currentRequest on the primary queue and sends the new
	 * one with the user name and token.
	 */
	final void requestLngLat() {
		String url = AppConfig.apiBaseUrl + "lngAlat.htm";
		String tokenId = ConfigPrefs.getString("tokenid");
		if (tokenId != null) {
			String username = ConfigPrefs.getString("username");
			Map params = new HashMap();
			params.put("username", username);
			params.put("tokenid", tokenId);
			RequestParam.logParams("", params);
			needsInitialLoad = false;
			dismissLoadingDialog();
			if (currentRequest != null) {
				requeueRequest(currentRequest);
				currentRequest = null;
			}
			currentRequest = new NormalPostRequest(hostContext, url,
					new LocationCallback(this),
					new LocationErrorListener(this), params);
			requestQueue.add(currentRequest);
			currentRequest.setTag(TAG);
		}
	}

	/**
	 * Removing before posting keeps at most one refresh pending, even though onAttach, onCreate
	 * and onResume each schedule one.
	 */
	private void scheduleRefresh() {
		uiHandler.removeCallbacks(refreshRunnable);
		uiHandler.postDelayed(refreshRunnable, 1000L);
	}

	/**
	 * Cancels location refresh sequence
	 */
	final void cancelRefresh() {
		uiHandler.removeCallbacks(refreshRunnable);
	}

	/**
	 * Removes all site markers, or only those whose site is not in the list
	 */
	private void updateSiteMarkers(List list, boolean flag) {
		// With flag true every site marker is removed from the map and the map is emptied,
		// whatever the list holds. With flag false only markers whose station id is missing from
		// the list are removed; a null or empty list removes nothing.
		if (flag) {
			String s;
			// The removal sits in the loop's update clause, so each key is read first and its
			// marker removed right after.
			for (Iterator iterator = siteMarkers.keySet().iterator(); iterator
					.hasNext(); ((Marker) siteMarkers.get(s)).remove())
				s = (String) iterator.next();

			siteMarkers.clear();
		} else {
			if (list == null || list.size() <= 0)
				return;
			// Stale ids are collected first and removed in a second pass, because removing from
			// siteMarkers while iterating its key set would throw ConcurrentModificationException.
			// For example, markers A, B, C with list [B, D] remove A and C and keep B; D gets its
			// marker later in refreshSiteMarkers.
			ArrayList arraylist = new ArrayList();
			Iterator iterator1 = siteMarkers.keySet().iterator();
			do {
				if (!iterator1.hasNext())
					break;
				String s2 = (String) iterator1.next();
				boolean flag1 = false;
				Iterator iterator2 = list.iterator();
				do {
					if (!iterator2.hasNext())
						break;
					String s3 = ((SiteInfo) iterator2.next()).getStationId();
					if (s2.equals(s3)) {
						flag1 = true;
						break;
					}
				} while (true);
				if (!flag1)
					arraylist.add(s2);
			} while (true);
			ArrayList arraylist1 = arraylist;
			for (Iterator iterator3 = arraylist1.iterator(); iterator3
					.hasNext();) {
				String s1 = (String) iterator3.next();
				((Marker) siteMarkers.remove(s1)).remove();
			}

		}
	}

	/**
	 * Refresh carport markers in the map
	 */
	private void updateCarParkMarkers(List list, boolean flag) {
		// Same pruning as updateSiteMarkers, applied to carParkMarkers and matched by CarParkInfo
		// station ids.
		if (flag) {
			String s;
			for (Iterator iterator = carParkMarkers.keySet().iterator(); iterator
					.hasNext(); ((Marker) carParkMarkers.get(s)).remove())
				s = (String) iterator.next();

			carParkMarkers.clear();
		} else {
			if (list == null || list.size() <= 0)
				return;
			// Collect stale ids first, then remove them, so the key set is not changed during
			// iteration.
			ArrayList arraylist = new ArrayList();
			Iterator iterator1 = carParkMarkers.keySet().iterator();
			do {
				if (!iterator1.hasNext())
					break;
				String s2 = (String) iterator1.next();
				boolean flag1 = false;
				Iterator iterator2 = list.iterator();
				do {
					if (!iterator2.hasNext())
						break;
					String s3 = ((CarParkInfo) iterator2.next()).getStationId();
					if (s2.equals(s3)) {
						flag1 = true;
						break;
					}
				} while (true);
				if (!flag1)
					arraylist.add(s2);
			} while (true);
			ArrayList arraylist1 = arraylist;
			for (Iterator iterator3 = arraylist1.iterator(); iterator3
					.hasNext();) {
				String s1 = (String) iterator3.next();
				((Marker) carParkMarkers.remove(s1)).remove();
			}

		}
	}

	/**
	 * Zoom the map to show all markers
	 */
	final void zoomToMarkers() {
		// Fills the bounds from exactly one source, in priority order: a pending location, else
		// every station, else every car park. Nothing is animated when all three are empty.
		boolean flag = false;
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		if (pendingLocation != null && pendingLocation.isPending()) {
			LatLng latlng = new LatLng(pendingLocation.getLatitude(),
					pendingLocation.getLongitude());
			builder.include(latlng);
			// The pending location is consumed here, so the next call falls back to the lists.
			pendingLocation.setPending(false);
			flag = true;
		} else if (siteList != null && siteList.size() >= 1) {
			SiteInfo siteInfo;
			for (Iterator iterator = siteList.iterator(); iterator.hasNext(); builder
					.include(new LatLng(siteInfo.getLat(), siteInfo.getLng())))
				siteInfo = (SiteInfo) iterator.next();

			flag = true;
		} else if (carParkList != null && carParkList.size() >= 1) {
			CarParkInfo carparkInfo;
			for (Iterator iterator1 = carParkList.iterator(); iterator1
					.hasNext(); builder.include(new LatLng(carparkInfo.getLat(),
					carparkInfo.getLng())))
				carparkInfo = (CarParkInfo) iterator1.next();

			flag = true;
		}

		if (flag) {
			// The user's fix is added when known, so the user stays on screen together with the
			// markers.
			if (MyApplication.defaultLocation != null)
				builder.include(MyApplication.defaultLocation);
			MapStatusUpdate mapstatusupdate;
			if (mapView != null) {
				// Shrinks the area the bounds must fit by the frame width so markers are not drawn
				// under the frame; for example a 1080 by 1600 view with an offset of 100 fits the
				// bounds into 980 by 1500.
				int offset = mapView
						.getContext()
						.getResources()
						.getDimensionPixelSize(
								R.dimen.mapview_frame_width);
				int w = mapView.getWidth() - offset;
				int h = mapView.getHeight() - offset;
				mapstatusupdate = MapStatusUpdateFactory
						.newLatLngBounds(builder.build(), w, h);
			} else {
				mapstatusupdate = MapStatusUpdateFactory
						.newLatLngBounds(builder.build());
			}
			baiduMap.animateMapStatus(mapstatusupdate);
		}
	}

	/**
	 * Shows the info window for the selected marker
	 */
	final void showClickInfoWindow() {
		// Needs the text views bound by a marker click, and returns quietly before any marker has
		// been clicked. carCountLabel and parkingCountLabel must already hold the counts from the
		// click request.
		if (carCountText == null || parkingCountText == null)
			return;
		carCountText.setText(carCountLabel);
		parkingCountText.setText(parkingCountLabel);
		// The negative marker height as y offset puts the window above the marker icon instead of
		// over it.
		infoWindow = new InfoWindow(
				BitmapDescriptorFactory.fromView(markerClickView),
				selectedPosition,
				-getResources().getDimensionPixelSize(
						R.dimen.baidu_marker_height), infoWindowClickListener);
		baiduMap.showInfoWindow(infoWindow);
	}

	/**
	 * Registers only once, so repeated attaches do not stack receivers.
	 */
	private void registerNetworkReceiver(Context context) {
		if (networkReceiver == null) {
			networkReceiver = new NetworkChangeReceiver();
			IntentFilter intentfilter = new IntentFilter();
			intentfilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			context.registerReceiver(networkReceiver, intentfilter);
		}
	}

	/**
	 * Unregister the broadcast receiver
	 */
	private void unregisterNetworkReceiver(Context context) {
		// Clearing the field lets a later attach register again.
		if (networkReceiver != null) {
			context.unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
	}

	/**
	 * Either the mobile or the wifi network being connected counts as online.
	 */
	final boolean isNetworkConnected(Context context) {
		// Checks the mobile and wifi entries separately; a missing entry for either type counts as
		// not connected, and false is returned when both are missing or down.
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = manager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = manager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return (mobileInfo != null && mobileInfo.isConnected())
				|| (wifiInfo != null && wifiInfo.isConnected());
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		locationScroller = new Scroller(hostContext);
		targetScroller = new Scroller(hostContext);
		// Clears the flag for logout by another device each time the fragment is created.
		ConfigPrefs.putBoolean("logoutByOther", false);
		// Starts the heading watcher before the map exists; the heading is then used in the
		// my-location data.
		initDataService();
		mapReady = true;
		appContext = MyApplication.getInstance();
		// Both queue singletons are built from the application context so they do not hold this
		// activity.
		volleyManager = PrimaryRequestQueue.getInstance(appContext
				.getApplicationContext());
		requestQueue = volleyManager.getRequestQueue();
		queueHolder = SecondaryRequestQueue.getInstance(appContext
				.getApplicationContext());
		secondRequestQueue = queueHolder.getRequestQueue();
		pendingOrder = new OrderInfo();
		IntentFilter filter = new IntentFilter();
		// The receiver registered here is unregistered on the same hostContext in onDestroy.
		filter.addAction("com.velvolin.evlib.requestFreeCar");
		// Registered on hostContext for the broadcast sent by MyLocationListener after the first
		// fix; LocationReceiver unregisters it after the first load, onDestroy otherwise.
		hostContext.registerReceiver(freeCarReceiver, filter);
		// Schedules the first location refresh one second after creation.
		scheduleRefresh();
	}

	/**
	 * Starts the sensor watcher that updates the heading
	 */
	private void initDataService() {
		// The listener is set after start(); the heading stays 0 until the first sensor update
		// arrives.
		siteDataService = new SensorWatcher(hostContext
				.getApplicationContext());
		siteDataService.start();
		siteDataService.setListener(new OrientationChangeListener(this));
	}

	/**
	 * Load site list at first time
	 */
	public void onRequestFailed() {
		// Runs the fallback site load only once, and only after the map has loaded;
		// MyApplication.homeLocation must already be set or this fails.
		if (mapLoadedFlag && !cityLocated) {
			cityLocated = true;
			loadNearbySites(MyApplication.homeLocation.longitude,
					MyApplication.homeLocation.latitude,
					MyApplication.retryLimit);
		}
	}

	/**
	 * Loads the car's station when the order check found a booked or used car
	 */
	public void onOrderChecked() {
		// The station id passed is the fixed value "1", and the credentials come from the saved
		// user.
		if (ConfigPrefs.getBoolean("hasorder") || ConfigPrefs.getBoolean("usingcar")) {
			loadSiteDetailByCar("1", ConfigPrefs.getString("username"));
		}
	}

	/**
	 * Update state when suspended
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Pauses the map view and stops location updates; the count reset makes the next six fixes
		// after resume skip the location layer again.
		mapView.onPause();
		locationClient.stop();
		locationUpdateCount = 0;
		cancelRefresh();
		// Stops the my-location scroll so no ticks run while paused.
		pauseScrollTick();
	}

	/**
	 * Loads the unpaid order once when flagged
	 */
	public void checkPendingPayOrder() {
		// The flag is cleared right after the request is sent, so the unpaid order is requested at
		// most once per flag.
		if (ConfigPrefs.getString("username") != null
				&& ConfigPrefs.getBoolean("isShowTobePayOrder")) {
			loadUnpaidOrder();
			ConfigPrefs.putBoolean("isShowTobePayOrder", false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Checks the reservation on every resume, before the map view is resumed.
		loadReservationStatus();
		mapReady = true;
		mapView.setVisibility(View.VISIBLE);
		mapView.onResume();
		locationClient.start();
		locationUpdateCount = 0;
		// With no saved token the user is treated as logged out, so the car marker and the bottom
		// panel are removed.
		if (TextUtils.isEmpty(ConfigPrefs.getString("tokenid"))) {
			if (currentCarMarker != null) {
				currentCarMarker.remove();
				currentCarMarker = null;
				if (bottomContainer != null)
					bottomContainer.setVisibility(View.GONE);
			}
		}
		scheduleRefresh();
		checkPendingPayOrder();
		// Stops any my-location scroll left over from before the pause; new fixes start a fresh
		// one.
		pauseScrollTick();
		// Reloads the current mode around the last known home location; nothing loads until a fix
		// has set it.
		if (MyApplication.homeLocation != null) {
			if (displayMode == DisplayMode.SHOW_CARS) {
				loadNearbySites(MyApplication.homeLocation.longitude,
						MyApplication.homeLocation.latitude,
						MyApplication.retryLimit);
			} else {
				loadNearbyParks(MyApplication.homeLocation.longitude,
						MyApplication.homeLocation.latitude,
						MyApplication.retryLimit);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
			Bundle bundle) {
		appContext = MyApplication.getInstance();
		View view = layoutInflater.inflate(R.layout.tab_site, null);
		bindViews(view);
		requireFocus = true;
		firstLocation = true;
		// Icon for the my-location layer, configured in NORMAL mode with direction shown.
		myLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.dibiaowo);
		MyLocationConfiguration configuration = new MyLocationConfiguration(
				locationMode, true, myLocationIcon);
		baiduMap.setMyLocationConfigeration(configuration);
		baiduMap.setOnMapClickListener(new MapClickListener(this));
		baiduMap.setMyLocationEnabled(true);
		if (baiduMap.getUiSettings() != null) {
			// Tilt and rotation gestures are off, so the map stays flat and north-up.
			baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
			baiduMap.getUiSettings().setRotateGesturesEnabled(false);
		}
		// Restores the last saved fix from preferences as floats, which keep fewer digits than the
		// doubles stored in MyApplication.
		double f = ConfigPrefs.getFloat("latitude");
		double f1 = ConfigPrefs.getFloat("longitude");
		MyApplication.defaultLocation = new LatLng(f, f1);
		// The first list load uses the restored location, before the location client reports
		// anything.
		if (displayMode.equals(DisplayMode.SHOW_CARS)) {
			loadNearbySites(MyApplication.defaultLocation.longitude,MyApplication.defaultLocation.latitude, MyApplication.retryLimit);
		} else if (displayMode.equals(DisplayMode.SHOW_PARKS)) {
			loadNearbyParks(MyApplication.defaultLocation.longitude,MyApplication.defaultLocation.latitude, MyApplication.retryLimit);
		}
		// The camera either fits car and user or centres on the restored location without
		// animation.
		if (currentCarMarker != null&& MyApplication.defaultLocation != null) {
			fitMapBounds();
		} else {
			MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory.newLatLng(MyApplication.defaultLocation);
			baiduMap.setMapStatus(mapstatusupdate);
		}
		locationClient = new LocationClient(appContext);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption locationclientoption = new LocationClientOption();
		// GPS on, coordinates in the bd09ll system, a fix every 1000 ms, with address and device
		// direction, which MyLocationListener stores as street and address.
		locationclientoption.setOpenGps(true);
		locationclientoption.setCoorType("bd09ll");
		locationclientoption.setScanSpan(1000);
		locationclientoption.setIsNeedAddress(true);
		locationclientoption.setNeedDeviceDirect(true);
		locationClient.setLocOption(locationclientoption);
		locationClient.start();
		locationUpdateCount = 0;
		// Marks the map as built; onDestroyView sets it back to false.
		mapInitialized = true;
		return view;
	}

	/**
	 * Binds the views, sets click listeners and restores the search bar; mapView and baiduMap must
	 * be bound before onCreateView configures the map.
	 */
	private void bindViews(View view) {
		mapReady = true;
		networkHintView = view.findViewById(R.id.network_unavailable_hint_view);
		mapView = (MapView) view.findViewById(R.id.bmapView);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		new ImageView(appContext).setImageResource(R.drawable.loading_icon);
		bottomContainer = (FrameLayout) view.findViewById(R.id.fl_bottom);
		// Camera moves are handled by MapStatusChangeListener, which is given this fragment.
		baiduMap.setOnMapStatusChangeListener(new MapStatusChangeListener(this));

		scannerButton = (LinearLayout) view.findViewById(R.id.ll_scanner);
		menuButton = (LinearLayout) view.findViewById(R.id.ll_menu);
		searchLayout = (RelativeLayout) view.findViewById(R.id.rl_search);
		searchIcon = (ImageView) view.findViewById(R.id.iv_search_icon);
		stationNameText = (TextView) view.findViewById(R.id.tv_station_name);
		showChangeCheckbox = (CheckBox) view
				.findViewById(R.id.cb_site_show_change);
		orderOkLayout = (RelativeLayout) view.findViewById(R.id.rl_oder_ok);
		leftTimeText = (TextView) view.findViewById(R.id.tv_left_time);
		statusTipText = (TextView) view.findViewById(R.id.tv_status_tip);
		cancelOrderText = (TextView) view.findViewById(R.id.tv_cancel_order);
		statusImage = (ImageView) view
				.findViewById(R.id.iv_buttom_order_or_usecar);

		view.findViewById(R.id.ll_back_or_usecar).setOnClickListener(this);
		siteTabList = (HorizontialListView) view.findViewById(R.id.hlv_tab_site);
		siteListContainer = (LinearLayout) view.findViewById(R.id.ll_lv);
		myLocationButton = (ImageView) view.findViewById(R.id.btn_mylocation);
		carsFilterButton = (ImageView) view.findViewById(R.id.remain_cars);
		parksFilterButton = (ImageView) view.findViewById(R.id.remain_parks);
		// Read as Boolean objects; the station detail is loaded only when an order or a car in use
		// is flagged and a user is saved.
		Boolean booleanOrder = ConfigPrefs.getBoolean("hasorder");
		Boolean booleanUsing = ConfigPrefs.getBoolean("usingcar");

	 	String userName = ConfigPrefs.getString("username");
		
		/**站点状态信息*/
		if ((booleanOrder||booleanUsing)&& userName != null) {
			loadSiteDetailByCar("1", userName);
		}

		booleanOrder.booleanValue();

		carsFilterButton.setOnClickListener(this);
		parksFilterButton.setOnClickListener(this);
		scannerButton.setOnClickListener(this);
		myLocationButton.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		// The show-mode checkbox switches are handled by ShowModeSwitchListener.
		showChangeCheckbox.setOnCheckedChangeListener(new ShowModeSwitchListener(this));
		menuButton.setOnClickListener(this);
		// A saved search name means a search was active, so the bar is left-aligned with the name
		// and the bottom and list panels are hidden.
		String s = ConfigPrefs.getString("lastSearchPlaceName");
		if (!TextUtils.isEmpty(s)) {
			searchLayout.setGravity(Gravity.CENTER_VERTICAL);
			((RelativeLayout.LayoutParams) searchIcon.getLayoutParams())
					.setMargins(
							getResources().getDimensionPixelSize(
									R.dimen.search_left), 0, 0, 0);
			stationNameText.setText(s);
			bottomContainer.setVisibility(View.GONE);
			siteListContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Converts the screen point of the camera target to a map position and loads car parks around
	 * it, using retryLimit as the radius.
	 */
	protected void refreshCarParkView() {
		MapStatus mapstatus = baiduMap.getMapStatus();
		Point point = new Point(mapstatus.targetScreen.x,
				mapstatus.targetScreen.y);
		mapCenter = baiduMap.getProjection().fromScreenLocation(point);
		loadNearbyParks(mapCenter.longitude, mapCenter.latitude,
				MyApplication.retryLimit);
	}

	/**
	 * Same as refreshCarParkView for stations; currentRadius is set, but the request sends
	 * MyApplication.retryLimit as its radius.
	 */
	protected void refreshSiteView() {
		currentRadius = defaultRadius;
		MapStatus mapstatus = baiduMap.getMapStatus();
		Point point = new Point(mapstatus.targetScreen.x,
				mapstatus.targetScreen.y);
		mapCenter = baiduMap.getProjection().fromScreenLocation(point);
		loadNearbySites(mapCenter.longitude, mapCenter.latitude,
				MyApplication.retryLimit);
	}

	/**
	 * Both listeners are removed first, so only the new site listener handles marker clicks.
	 */
	final void useSiteMarkerListener() {
		baiduMap.removeMarkerClickListener(carParkMarkerListener);
		baiduMap.removeMarkerClickListener(siteMarkerListener);
		siteMarkerListener = new SiteMarkerClickListener();
		baiduMap.setOnMarkerClickListener(siteMarkerListener);
	}

	/**
	 * Mirror of useSiteMarkerListener for car-park clicks.
	 */
	final void useCarParkMarkerListener() {
		baiduMap.removeMarkerClickListener(carParkMarkerListener);
		baiduMap.removeMarkerClickListener(siteMarkerListener);
		carParkMarkerListener = new CarParkMarkerClickListener();
		baiduMap.setOnMarkerClickListener(carParkMarkerListener);
	}

	/**
	 * Navigate to target site detail view
	 */
	final void navigateToSite(String s, String s1, double d, double d1, int i,
			double d2) {
		// Modes 1 and 2 open the same detail screen with the same extras and only differ in the
		// order they are put; any other mode does nothing. Each number becomes a decimal string,
		// for example d2 of 1.25 gives the distance "1.25", and NavigationInfo receives the user's
		// latitude and longitude, then s1, d1, d and s1 again.
		if (i == 1) {

			Intent intent = new Intent(appContext, CollectSiteDetail.class);
			SiteDetailInfo siteDetailInfo = new SiteDetailInfo();
			siteDetailInfo.setStationName(s1);
			siteDetailInfo.setStationId(s);
			siteDetailInfo.setDistance((new StringBuilder()).append(d2).toString());
			NavigationInfo navigationInfo = new NavigationInfo(
					(new StringBuilder()).append(
							MyApplication.defaultLocation.latitude).toString(),
					(new StringBuilder()).append(
							MyApplication.defaultLocation.longitude).toString(),
					s1, (new StringBuilder()).append(d1).toString(),
					(new StringBuilder()).append(d).toString(), s1);
			intent.putExtra("sinfo", siteDetailInfo);
			intent.putExtra("navi", navigationInfo);
			hostContext.startActivity(intent);
			// After leaving for the detail screen, the info window and all bottom panels are
			// hidden so the map is bare on return.
			baiduMap.hideInfoWindow();
			bottomContainer.setVisibility(View.GONE);
			siteListContainer.setVisibility(View.GONE);
			orderOkLayout.setVisibility(View.GONE);
		} else if (i == 2) {
			Intent intent1 = new Intent(appContext, CollectSiteDetail.class);
			SiteDetailInfo siteDetailInfo = new SiteDetailInfo();
			siteDetailInfo.setStationName(s1);
			siteDetailInfo.setStationId(s);
			siteDetailInfo.setDistance((new StringBuilder()).append(d2).toString());

			NavigationInfo navigationInfo = new NavigationInfo(
					(new StringBuilder()).append(
							MyApplication.defaultLocation.latitude).toString(),
					(new StringBuilder()).append(
							MyApplication.defaultLocation.longitude).toString(),
					s1, (new StringBuilder()).append(d1).toString(),
					(new StringBuilder()).append(d).toString(), s1);
			intent1.putExtra("navi", navigationInfo);
			intent1.putExtra("sinfo", siteDetailInfo);
			hostContext.startActivity(intent1);
			baiduMap.hideInfoWindow();
			bottomContainer.setVisibility(View.GONE);
			siteListContainer.setVisibility(View.GONE);
			orderOkLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Reposts the my-location tick, removing a queued copy first so only one tick loop runs.
	 */
	private void resumeScrollTick() {
		isPaused = false;
		if (uiHandler != null) {
			uiHandler.removeCallbacks(scrollTickRunnable);
			uiHandler.post(scrollTickRunnable);
		}
	}

	/**
	 * forceFinished stops the scroller at its current value, so the posted tick sees it finished.
	 */
	private void pauseScrollTick() {
		isPaused = true;
		if (uiHandler != null) {
			locationScroller.forceFinished(true);
			uiHandler.removeCallbacks(scrollTickRunnable);
		}
	}

	/**
	 * The flag is reset before posting so the camera runnable keeps stepping until
	 * cancelCameraScroll sets it.
	 */
	private void postCameraScroll() {
		scrollStopped = false;
		if (uiHandler != null)
			uiHandler.post(cameraScrollRunnable);
	}

	private void cancelCameraScroll() {
		scrollStopped = true;
		if (uiHandler != null)
			uiHandler.removeCallbacks(cameraScrollRunnable);
	}

	@Override
	public void onDestroy() {
		// Stops the heading sensor watcher and unregisters freeCarReceiver from hostContext, the
		// context it was registered on in onCreate.
		siteDataService.stop();
		if (freeCarReceiver != null)
			hostContext.unregisterReceiver(freeCarReceiver);
		super.onDestroy();
		// Clears the order cache after the fragment itself is destroyed.
		if (orderCache != null)
			orderCache.clearCache();
	}

	@Override
	public void onActivityResult(int i, int j, Intent intent) {
		// Request and result codes are ignored; any returned intent counts as a search result.
		// Missing coordinates default to 0.0.
		if (intent != null) {

			double d = intent.getDoubleExtra("Latitude", 0.0D);
			double d1 = intent.getDoubleExtra("Longitude", 0.0D);

			Message message = new Message();
			searchLocation = new LatLng(d, d1);
			searchPlaceName = intent.getStringExtra("PlaceName");
			boolean booleanToMyPlace = intent.getBooleanExtra("tomyplace",
					false);
			clearSearchData = intent.getBooleanExtra("clearsearchdata", false);
			if (booleanToMyPlace) {
				// Message 202 is sent when the result points to the user's own place and 201
				// otherwise; uiHandler handles both codes.
				message.what = 202;
			} else {
				message.what = 201;
				// A cleared search moves the search point back to the user's fix.
				if (clearSearchData) {
					searchLocation = MyApplication.defaultLocation;
				}
			}
			uiHandler.sendMessage(message);
			super.onActivityResult(i, j, intent);
		}
	}

	/**
	 * Logged-out users are sent as an empty user key, which makes loadSiteDetail leave out the
	 * credentials.
	 */
	private void openSiteDetail( SiteInfo siteInfo) {
		String siteId = siteInfo.getStationId();
		String username = ConfigPrefs.getString("username");
		/**获取详细训信息**/
		if (username == null)
			loadSiteDetail(siteId, "");
		else
			loadSiteDetail(siteId, username);
	}

	/**
	 * Animates to the result and removes any old search marker first; because the field is then
	 * null, a new marker overlay is always added below.
	 */
	public void moveToSearchResult(LatLng position) {
		MapStatusUpdate position2 = MapStatusUpdateFactory.newLatLng(position);
		baiduMap.animateMapStatus(position2);
		if (searchResultMarker != null) {
			searchResultMarker.remove();
			searchResultMarker = null;
		}
		// A cleared search resets the bar to its centred hint with no icon margin and hides the
		// list.
		if (clearSearchData) {
			siteListContainer.setVisibility(View.GONE);
			searchLayout.setGravity(Gravity.CENTER);
			stationNameText.setText("\u641C\u7D22\u7AD9\u70B9");
			((android.widget.RelativeLayout.LayoutParams) searchIcon
					.getLayoutParams()).setMargins(0, 0, 0, 0);
		} else {
			if (position != null)
				if (searchResultMarker != null) {
					searchResultMarker.setPosition(position);
				} else {
					searchResultIcon = BitmapDescriptorFactory
							.fromResource(R.drawable.search_result);
					MarkerOptions markerOptions = new MarkerOptions().position(
							new LatLng(position.latitude, position.longitude))
							.icon(searchResultIcon);
					searchResultMarker = (Marker) baiduMap
							.addOverlay(markerOptions);
				}
			searchLayout.setGravity(Gravity.CENTER_VERTICAL);
			((android.widget.RelativeLayout.LayoutParams) searchIcon
					.getLayoutParams()).setMargins(
					getResources().getDimensionPixelSize(R.dimen.search_left),
					0, 0, 0);
			stationNameText.setText(searchPlaceName);
			// Saved so bindViews can restore the search bar when the view is rebuilt.
			ConfigPrefs.putString("lastSearchPlaceName", searchPlaceName);
			bottomContainer.setVisibility(View.GONE);
			siteListContainer.setVisibility(View.GONE);
			if (position != null) {
				// Stations near the search point are loaded on the primary queue without
				// cancelling the normal list request.
				loadNearbySitesSilently(position.longitude, position.latitude,
						MyApplication.retryLimit);
			}
		}
	}

	/**
	 * Refresh the location of markers in the map
	 */
	public void refreshSiteMarkers() {
		// Removes every car-park marker, prunes site markers no longer listed, then updates or
		// adds one marker per station. The icon layout depends on the station: distribution
		// stations use the mask layout, stations with fewer than 1 car the empty layout, and the
		// rest the normal one.
		if (siteList.size() <= 0) {
			carParkList.size();
		}
		updateCarParkMarkers(carParkList, true);
		updateSiteMarkers(siteList, false);
		for (int i1 = 0; i1 < siteList.size(); i1++) {
			LatLng latlng = new LatLng(((SiteInfo) siteList.get(i1)).getLat(),
					((SiteInfo) siteList.get(i1)).getLng());
			Context context = appContext;
			if (((SiteInfo) siteList.get(i1)).isDistribution()) {
				// A new view is inflated for each station because BitmapDescriptorFactory.fromView
				// renders a snapshot of it.
				markerView =  LayoutInflater.from(context).inflate(R.layout.site_mask_marker, null);
			} else if (((SiteInfo) siteList.get(i1)).getCarCount() < 1) {
				markerView =  LayoutInflater.from(context).inflate(R.layout.marker_no, null);
			} else {
				markerView =  LayoutInflater.from(context).inflate(R.layout.marker, null);
			}
			((TextView) markerView.findViewById(R.id.tv_marker_cars)).setText((
					new StringBuilder()).append(((SiteInfo) siteList.get(i1))
					.getCarCount()).toString());
			// searchResultIcon is reused to hold each site icon; onDestroyView recycles whatever
			// it holds last.
			searchResultIcon = BitmapDescriptorFactory.fromView(markerView);
			Marker marker = (Marker) siteMarkers.get(((SiteInfo) siteList.get(i1)).getStationId());
			if (marker != null) {
				marker.setIcon(searchResultIcon);
				marker.setPosition(latlng);
				// The z-index is the list index, which SiteMarkerClickListener reads back to find
				// the SiteInfo; for list [A, B], B gets z-index 1 and a click on it opens
				// siteList.get(1).
				marker.setZIndex(i1);
			} else {
				MarkerOptions makerOptions = new MarkerOptions().position(latlng).icon(searchResultIcon).zIndex(i1);
				marker = (Marker) baiduMap.addOverlay(makerOptions);
				siteMarkers.put(((SiteInfo) siteList.get(i1)).getStationId(), marker);
			}
		}
	}

	/**
	 * Refresh the locator marker with search result
	 */
	public void refreshSiteMarkersWithSearch() {
		// Replaces the search marker with one at searchLocation, then redraws stations like
		// refreshSiteMarkers, except that every station uses the normal marker layout whatever its
		// car count.
		if (searchLocation != null) {
			searchResultIcon = BitmapDescriptorFactory.fromResource(R.drawable.search_result);
			MarkerOptions markerOptions = new MarkerOptions().position(
					new LatLng(searchLocation.latitude, searchLocation.longitude))
					.icon(searchResultIcon);
			if (searchResultMarker != null) {
				searchResultMarker.remove();
			}
			searchResultMarker = (Marker) baiduMap.addOverlay(markerOptions);
		}
		updateCarParkMarkers(carParkList, true);
		updateSiteMarkers(siteList, false);
		for (int i = 0; i < siteList.size(); i++) {
			LatLng latlng = new LatLng(((SiteInfo) siteList.get(i)).getLat(),
					((SiteInfo) siteList.get(i)).getLng());
			markerView = LayoutInflater.from(appContext).inflate( R.layout.marker, null);
			((TextView) markerView.findViewById(R.id.tv_marker_cars)).setText((
					new StringBuilder()).append(((SiteInfo) siteList.get(i))
					.getCarCount()).toString());
			searchResultIcon = BitmapDescriptorFactory.fromView(markerView);
			Marker marker = (Marker) siteMarkers.get(((SiteInfo) siteList.get(i)).getStationId());
			if (marker != null) {
				marker.setIcon(searchResultIcon);
				marker.setPosition(latlng);
				marker.setZIndex(i);
			} else {
				// The z-index again doubles as the index into siteList for click handling.
				MarkerOptions markerOptions1 = new MarkerOptions().position(latlng).icon(searchResultIcon).zIndex(i);
				marker = (Marker) baiduMap.addOverlay(markerOptions1);
				siteMarkers.put(((SiteInfo) siteList.get(i)).getStationId(), marker);
			}
		}
	}

	/**
	 * Refresh the location of car park markers in the map
	 */
	public void refreshCarParkMarkers() {
		// Mirror of refreshSiteMarkers: removes all site markers, prunes stale car-park markers
		// and draws one marker per car park.
		if (carParkList.size() <= 0) {
			siteList.size();
		}
		updateSiteMarkers(siteList, true);
		updateCarParkMarkers(carParkList, false);
		for (int i = 0; i < carParkList.size(); i++) {
			LatLng latlng = new LatLng(((CarParkInfo) carParkList.get(i)).getLat(),
					((CarParkInfo) carParkList.get(i)).getLng());
			carParkMarkerView = LayoutInflater.from(appContext).inflate( R.layout.carparking_marker, null);
			// Car parks with no free space get the empty background; the text always shows the
			// parking count.
			if (((CarParkInfo) carParkList.get(i)).getParkingCount() < 1) {
				carParkMarkerView.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.car_parking_no));
			} else {
				carParkMarkerView.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.car_parking));
			}

			((TextView) carParkMarkerView.findViewById(R.id.tv_marker_cars))
					.setText((new StringBuilder()).append(
							((CarParkInfo) carParkList.get(i)).getParkingCount()).toString());
			carParkMarkerIcon = BitmapDescriptorFactory
					.fromView(carParkMarkerView);
			Marker marker = (Marker) carParkMarkers.get(((CarParkInfo) carParkList.get(i)).getStationId());
			if (marker != null) {
				marker.setPosition(latlng);
				marker.setIcon(carParkMarkerIcon);
				// The z-index is the carParkList index, read back by CarParkMarkerClickListener.
				marker.setZIndex(i);
			} else {
				MarkerOptions markerOptions = (new MarkerOptions()).position(
						latlng).icon(carParkMarkerIcon).zIndex(i);
				marker = (Marker) baiduMap.addOverlay(markerOptions);
				carParkMarkers.put(((CarParkInfo) carParkList.get(i)).getStationId(), marker);
			}

		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		Message message;
		int id = view.getId();
		switch (id) {
		case R.id.rl_search:
			// Search needs a known home location for its starting point; without one, message 901
			// is sent to uiHandler instead.
			if (MyApplication.homeLocation != null) {
				intent = new Intent(hostContext, SearchActivity.class);
				intent.putExtra("Latitude",
						MyApplication.homeLocation.latitude);
				intent.putExtra("Longitude",
						MyApplication.homeLocation.longitude);
				intent.putExtra("PlaceName", searchPlaceName);
				intent.putExtra("myplacename", myPlaceName);
				intent.putExtra("myplaceaddress", myPlaceAddress);
				// The search result comes back through onActivityResult with the extras read
				// there.
				startActivityForResult(intent, 0);
			} else {
				message = new Message();
				message.what = 901;
				uiHandler.sendMessage(message);
			}
			break;
		case R.id.ll_scanner:
			intent = new Intent(hostContext, CaptureActivity.class);
			hostContext.startActivity(intent);
			break;
		case R.id.ll_menu:
			intent = new Intent(hostContext, SiteListActivity.class);
			hostContext.startActivity(intent);
			break;
		case R.id.remain_cars:
			switchDisplayMode(DisplayMode.SHOW_CARS);
			break;
		case R.id.remain_parks:
			switchDisplayMode(DisplayMode.SHOW_PARKS);
			break;
		case R.id.btn_mylocation:
			// With a car marker shown, the button fits car and user and returns without reloading
			// stations.
			if (currentCarMarker != null && MyApplication.defaultLocation != null) {
				fitMapBounds();
				return;
			}
			LatLng latLng = MyApplication.defaultLocation;
			if (latLng != null) {
				searchLocation = null;
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
						.newLatLng(latLng);
				// The current fix becomes the home location, the search point is dropped, and
				// stations reload around the fix.
				MyApplication.homeLocation = MyApplication.defaultLocation;
				baiduMap.animateMapStatus(mapStatusUpdate);
				loadNearbySites(latLng.longitude, latLng.latitude,
						MyApplication.retryLimit);
			}
			break;
		case R.id.ll_back_or_usecar:
			// Switches the host's tab only when the MainActivity singleton exists.
			if (MainActivity.getInstance() != null) {
				MainActivity.getInstance().selectUseCarTab();
			}
			break;
		default:
			break;
		}

	}

	void switchDisplayMode(DisplayMode mode) {
		// Debounces taps: an earlier tap at 1000 ms ignores a tap at 1300 ms (300 < 500) and
		// accepts one at 1600 ms. Ignored taps do not move lastActionTime.
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastActionTime < 500L) {
			return;
		}
		lastActionTime = currentTime;
		baiduMap.hideInfoWindow();
		if (mode.equals(DisplayMode.SHOW_CARS)) {
			loadingDialog = LoadingDialog.showLoading(hostActivity);
			loadingDialog.show();
			// Both lists and all markers are cleared before the reload, so no marker from the old
			// mode stays while the new list loads.
			carParkList.clear();
			siteList.clear();
			updateCarParkMarkers(carParkList, true);
			updateSiteMarkers(siteList, true);
			showingCars = true;
			carsFilterButton.setImageResource(R.drawable.blue_car);
			parksFilterButton.setImageResource(R.drawable.gray_p);
			displayMode = DisplayMode.SHOW_CARS;
			// Loads stations around the current camera centre; the loading dialog is shown first,
			// before the request is sent.
			refreshSiteView();
		} else {
			displayMode = DisplayMode.SHOW_PARKS;
			loadingDialog = LoadingDialog.showLoading(hostActivity);
			loadingDialog.show();
			carParkList.clear();
			siteList.clear();
			updateCarParkMarkers(carParkList, true);
			updateSiteMarkers(siteList, true);
			showingCars = false;
			carsFilterButton.setImageResource(R.drawable.gray_car);
			parksFilterButton.setImageResource(R.drawable.blue_p);
			// Loads car parks around the camera centre, the park counterpart of refreshSiteView.
			refreshCarParkView();
		}
	}

	public void showCarRentDisabledDialog(String message) {
		// Builds a non-cancelable dialog with fixed title and ok text; the content is the given
		// message, ok goes to HelpDialogClickListener and cancel to CancelDialogClickListener.
		View view = LayoutInflater.from(hostContext).inflate( R.layout.confirm_dialog, null);
		AlertDialog dialogTip = new CustomDialog(statusTipText.getContext(),
				R.style.CustomTransparentDialog, view);
		dialogTip.setOnShowListener(new ShowRefreshListener(this));
		dialogTip.setCancelable(false);

		TextView okView = (TextView) view.findViewById(R.id.tv_ok);
		TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
		TextView titleView = (TextView) view.findViewById(R.id.confirm_title);
		TextView textView = (TextView) view.findViewById(R.id.tv_content);
		okView.setText("联系客服");
		titleView.setText("您的租车权限被禁用");
		textView.setText(message);

		okView.setOnClickListener(new HelpDialogClickListener(this, dialogTip));
		cancelView
				.setOnClickListener(new CancelDialogClickListener(this, dialogTip));
		dialogTip.show();
	}

	public void callOurServiceForHelp() {
		String str = getResources().getString(R.string.our_service_number)
				.replace(" ", "");
		Intent itent = new Intent("android.intent.action.DIAL", Uri
				.parse(new StringBuilder().append("tel://").append(str)
						.toString()));
		startActivity(itent);
	}

	void showOrderInfo(OrderInfo orderInfo) {
		// A null order shows nothing. Otherwise the dialog lists the route, times and price, with
		// the price followed by a currency suffix.
		if (orderInfo != null) {
			View view = LayoutInflater.from(statusTipText.getContext()).inflate(R.layout.tobepay_dialog_hint, null);
			AlertDialog dialogTip = new CustomDialog(
					statusTipText.getContext(),
					R.style.CustomTransparentDialog, view);
			TextView startPointView = (TextView) view.findViewById(R.id.tv_startpoint);
			TextView endPointView = (TextView) view.findViewById(R.id.tv_endpoint);
			TextView startTimeView = (TextView) view.findViewById(R.id.tv_starttime);
			TextView endTimeView = (TextView) view.findViewById(R.id.tv_endtime);
			TextView priceView = (TextView) view.findViewById(R.id.tv_price);
			TextView detailView = (TextView) view.findViewById(R.id.tv_detail);
			TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
			startPointView.setText(orderInfo.getStartPoint());
			endPointView.setText(orderInfo.getEndPoint());
			startTimeView.setText(orderInfo.getStartTime());
			endTimeView.setText(orderInfo.getEndTime());
			priceView.setText((new StringBuilder()).append(
					orderInfo.getPrice()).append("元").toString());
			detailView.setOnClickListener(new HistoryOrderClickListener(this, dialogTip));
			cancelView.setOnClickListener(new DismissDialogClickListener(this, dialogTip));
			dialogTip.show();
			// Made non-cancelable only after show(); only the detail or cancel views close it.
			dialogTip.setCancelable( false);
		}
	}

	public void showConfirmDialog(String contentStr, String paramStr2) {
		// The ok view hands both strings to ConfirmDialogClickListener; the dialog cannot be
		// dismissed with back.
		View view =  LayoutInflater.from(hostContext).inflate( R.layout.confirm_dialog, null);
		AlertDialog dialogTip = new CustomDialog(statusTipText.getContext(),
				R.style.CustomTransparentDialog, view);
		dialogTip
				.setOnShowListener(new ShowUpdateListener(this));
		dialogTip.setCancelable(false);
		TextView okView = (TextView) view.findViewById(R.id.tv_ok);
		TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);

		okView.setOnClickListener(new ConfirmDialogClickListener(this, contentStr,
				paramStr2, dialogTip
				));
		cancelView.setOnClickListener(new DialogCancelListener(this,
				dialogTip));
		dialogTip.show();
	}

	public void loadNearbySites(double longitude, double latitude, int radius) {
		String requestUrl, province, city;
		// A 0,0 position falls back to the last fix saved in GlobalConfig, "0" if none; a
		// non-numeric saved value makes Double.valueOf throw NumberFormatException.
		if (longitude == 0.0D && latitude == 0.0D) {
			longitude = Double.valueOf(GlobalConfig.getString("gLongtitude") == null ? "0" : GlobalConfig.getString("gLongtitude"));
			latitude = Double.valueOf(GlobalConfig.getString("gLatitude") == null ? "0" : GlobalConfig.getString("gLatitude"));
		}
		if (longitude == 0.0D && latitude == 0.0D) {
			// If the position is still 0,0, a location update is scheduled 100 ms later, but the
			// request below is still sent with 0,0.
			scannerButton.postDelayed(new LocationUpdateTask(this), 100L);
		}
		requestUrl = (new StringBuilder()).append(AppConfig.apiBaseUrl).append("initStation.htm").toString();
		Map<String, String> params = new HashMap<String, String>();
		params.put(RequestParam.LONGITUDE.getValue(), String.valueOf(longitude));
		params.put(RequestParam.LATITUDE.getValue(), String.valueOf(latitude));
		params.put(RequestParam.RADIUS.getValue(), String.valueOf(radius));
		params.put(RequestParam.REQUIREFOCUS.getValue(), requireFocus ? "1" : "0");
		province = ConfigPrefs.getString("location_province");
		city = ConfigPrefs.getString("location_city");
		// When the saved province or city is missing, a fixed default province and city are used
		// for the city key.
		if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
			province = "浙江省";
			city = "杭州市";
		}
		String key;
		if (cityCode == null) {
			// The key starts as the cached cityCode, or "78" when nothing is cached.
			key = "78";
		} else {
			key = cityCode;
		}
		// the city code is looked up again only when province or city changed
		if (lastProvince == null || !province.equals(lastProvince)
				|| lastCity == null || !city.equals(lastCity)
				|| TextUtils.isEmpty(cityCode)) {
			// The database lookup falls back to "78" when no key is found, and the result is
			// cached in cityCode.
			AreaDao areaDao = AreaDao.getInstance(hostContext);
			key = areaDao.queryCitySort(province, city);
			if (TextUtils.isEmpty(key)) {
				key = "78";
			}
			cityCode = key;
		}
		lastProvince = province;
		lastCity = city;
		params.put(RequestParam.CITY.getValue(), key);
		String username = ConfigPrefs.getString("username");
		String tokenId = ConfigPrefs.getString("tokenid");
		// Credentials are added only when both user name and token are saved, so logged-out users
		// still get the public list.
		if (username != null && tokenId != null) {
			params.put("username", username);
			params.put("tokenid", tokenId);
		}
		// Cancels the previous list request, site or park, so a slow older response cannot replace
		// a newer list.
		if (siteListRequest != null) {
			cancelRequest(siteListRequest);
		}
		siteListRequest = new NormalPostRequest(hostContext, requestUrl,
				new StationListListener(this),
				new MapStationErrorListener(this), params);
		// 15000 ms timeout, 3 retries and backoff 1.0, so the timeout stays 15 s on each of up to
		// four attempts.
		siteListRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0F));
		secondRequestQueue.add(siteListRequest);
		siteListRequest.setTag(TAG);
	}

	/**
	 * Cancels, on the primary queue, every request matched by a RouteMatchFilter built from this
	 * fragment and the given request.
	 */
	private void requeueRequest( Request request) {
		requestQueue.cancelAll(new RouteMatchFilter(this, request));
	}

	/**
	 * Same as requeueRequest, but on the secondary queue with RouteMatchFilterAlt.
	 */
	private void cancelRequest(Request request) {
		secondRequestQueue.cancelAll(new RouteMatchFilterAlt(this, request));
	}

	/**
	 * Unlike loadNearbySites, this has no 0,0 fallback, no city key cache and no credentials, uses
	 * the primary queue and default retry policy, and does not replace siteListRequest.
	 */
	public void loadNearbySitesSilently(double lon, double lat, int radius) {
		String url = (new StringBuilder()).append(AppConfig.apiBaseUrl)
				.append("initStation.htm").toString();
		Map map = new HashMap();
		map.put(RequestParam.LONGITUDE.getValue(), String.valueOf(lon));
		map.put(RequestParam.LATITUDE.getValue(), String.valueOf(lat));
		map.put(RequestParam.RADIUS.getValue(), String.valueOf(radius));
		map.put(RequestParam.REQUIREFOCUS.getValue(),
				requireFocus ? "1" : "0");
		String s = ConfigPrefs.getString("location_province");
		String city = ConfigPrefs.getString("location_city");
		if (TextUtils.isEmpty(s) || TextUtils.isEmpty(city)) {
			s = "浙江省";
			city = "杭州市";
		}
		AreaDao areaDao = AreaDao.getInstance(hostContext);
		// The city key is always looked up here, with "78" as fallback.
		String s2 = areaDao.queryCitySort(s, city);
		if (TextUtils.isEmpty(s2))
			s2 = "78";
		map.put(RequestParam.CITY.getValue(), s2);
		Request normalPostRequest = new NormalPostRequest(
				hostContext,
				url,
				new NearbyStationListener(this),
				new StationErrorListener(this), map);
		requestQueue.add(normalPostRequest);
		normalPostRequest.setTag(TAG);
	}

	/**
	 * Load nearby carpark with radius and location
	 */
	public void loadNearbyParks(double lon, double lat, int radius) {
		String url = (new StringBuilder()).append(AppConfig.apiBaseUrl)
				.append("carparking.htm").toString();
		// Same 0,0 fallback as loadNearbySites, with MapRefreshTask scheduled when no saved fix
		// exists either.
		if (lon == 0.0D && lat == 0.0D) {
			lon = Double.valueOf(GlobalConfig.getString("gLongtitude") == null ? "0"
							: GlobalConfig.getString("gLongtitude"));
			lat = Double.valueOf(GlobalConfig.getString("gLatitude") == null ? "0"
							: GlobalConfig.getString("gLatitude"));
		}
		if (lon == 0.0D && lat == 0.0D) {
			scannerButton.postDelayed(new MapRefreshTask(this), 100L);
		}
		Map map = new HashMap();
		map.put(RequestParam.LONGITUDE.getValue(), String.valueOf(lon));
		map.put(RequestParam.LATITUDE.getValue(), String.valueOf(lat));
		// The radius key is the literal "radius", and no city key is sent for car parks.
		map.put("radius", String.valueOf(radius));
		String s = ConfigPrefs.getString("username");
		String s1 = ConfigPrefs.getString("tokenid");
		if (s != null && s1 != null) {
			map.put("username", s);
			map.put("tokenid", s1);
		}
		// Uses the same field as station loads, so a park load cancels a pending station load.
		if (siteListRequest != null)
			cancelRequest(siteListRequest);
		siteListRequest = new NormalPostRequest(hostContext, url,
				new CarParkingListener(this), new MapErrorListener(this),
				map);
		siteListRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0F));
		secondRequestQueue.add(siteListRequest);
		siteListRequest.setTag(TAG);
	}

	/**
	 * Load site detail list with site's id and user's id
	 */
	public void loadSiteDetail(String siteId, String userKey) {
		String url = (new StringBuilder()).append(AppConfig.apiBaseUrl)
				.append("siteDetail.htm").toString();
		String s1 = ConfigPrefs.getString("tokenid");
		Map signInterfaceUpParams = new HashMap();
		signInterfaceUpParams.put("stationid", siteId);
		// userKey must not be null because equals is called on it; credentials are added only for
		// a non-empty key with a saved token.
		if (!userKey.equals("") && s1 != null) {
			signInterfaceUpParams.put("username", userKey);
			signInterfaceUpParams.put("tokenid", s1);
		}
		// Any open loading dialog is closed before a new one is shown, so only one is tracked in
		// loadingDialog.
		dismissLoadingDialog();
		loadingDialog = LoadingDialog.showLoading(hostActivity);
		loadingDialog.show();
		// Cancels a pending detail request on the secondary queue so only the latest clicked
		// station's answer arrives.
		if (siteDetailRequest != null) {
			cancelRequest(siteDetailRequest);
		}
		siteDetailRequest = new NormalPostRequest(hostContext, url,
				new CarListListener(this, siteId),
				new CarListErrorListener(this), signInterfaceUpParams);
		siteDetailRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0F));
		secondRequestQueue.add(siteDetailRequest);
		siteDetailRequest.setTag(TAG);
	}

	public void requestAdvanceOrder(String user, String carId) {
		String url = AppConfig.apiBaseUrl + "advance.htm";
		String tokenId = ConfigPrefs.getString("tokenid");
		// Without a token the user is sent to login and no request is made.
		if (tokenId == null) {
			dismissLoadingDialog();
			goToLogin();
		} else {
			Map map = new HashMap();
			map.put("username", user);
			map.put("carid", carId);
			map.put("tokenid", tokenId);
			// The request object records user and car with an empty order id before the server
			// replies.
			currentOrder = new OrderRequest();
			currentOrder.setUsername(user);
			currentOrder.setCarId(carId);
			currentOrder.setOrderId("");
			loadingDialog = LoadingDialog.showLoading(hostActivity);
			loadingDialog.show();

			// A new user name gives a different database name, which clears the old cache and
			// opens one for this user.
			if (orderCache == null) {
				orderCache = new OrderDao(appContext.getApplicationContext(),
						user);
			} else {
				if (!orderCache.buildDbName(user).equals(orderCache.getDbName())) {
					orderCache.clearCache();
					orderCache = new OrderDao(
							appContext.getApplicationContext(), user);
				}
			}

			RequestParam.logParams("", map);

			Request request = new NormalPostRequest(hostContext, url,
					new OrderStatusListener(this),
					new ErrorSendListener(this), map);
			requestQueue.add(request);
			request.setTag(TAG);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		pauseScrollTick();
		cancelCameraScroll();
		mapInitialized = false;
		requestQueue.cancelAll(new PanelTagFilter(this));
		secondRequestQueue.cancelAll(new PanelTagFilterCopy(this));
		try {
			baiduMap.setMyLocationEnabled(false);
		} catch (Exception e) {

		}
		locationClient.stop();
		locationUpdateCount = 0;
		mapView.onDestroy();
		if (carParkMarkerIcon != null)
			carParkMarkerIcon.recycle();
		if (searchResultIcon != null)
			searchResultIcon.recycle();
		// With mapView null, MyLocationListener ignores fixes that arrive after the view is gone.
		mapView = null;
		baiduMap = null;
		cancelRefresh();
	}

	/**
	 * Does nothing but close the loading dialog when either the token or the user name is missing.
	 */
	private void loadUnpaidOrder() {
		String url = AppConfig.apiBaseUrl + "tobepaid.htm";
		String username = ConfigPrefs.getString("username");
		String tokenid = ConfigPrefs.getString("tokenid");
		if (TextUtils.isEmpty(tokenid) || TextUtils.isEmpty(username)) {
			dismissLoadingDialog();
		} else {
			Map map = new HashMap();
			map.put("username", username);
			map.put("tokenid", tokenid);
			Request request = new NormalPostRequest(hostContext, url,
					new OrderStatusResponseListener(this),
					new OrderErrorListener(this), map);
			requestQueue.add(request);
			request.setTag(TAG);
		}

	}

	/**
	 * Go to Login page
	 */
	final void goToLogin() {
		// Starts login through the fragment, not the host context.
		Intent intent1 = new Intent(hostContext, Login.class);
		startActivity(intent1);
	}

	/**
	 * Like requestAdvanceOrder but without the order cache step; the response listener also
	 * receives the user name and car id.
	 */
	public void requestPrebooking(String userName, String carId) {
		String requestUrl = AppConfig.apiBaseUrl + "prebooking.htm";
		String token = ConfigPrefs.getString("tokenid");
 
		if (token == null) {
			dismissLoadingDialog();
			goToLogin();
		} else {
			loadingDialog = LoadingDialog.showLoading(hostActivity);
			loadingDialog.show();
			Map paramsMap = new HashMap();
			paramsMap.put("username", userName);
			paramsMap.put("carid", carId);
			paramsMap.put("tokenid", token);
			currentOrder = new OrderRequest();
			currentOrder.setUsername(userName);
			currentOrder.setCarId(carId);
			currentOrder.setOrderId("");
			RequestParam.logParams("", paramsMap);
			Request request = new NormalPostRequest(hostContext, requestUrl,
					new WalletCheckResponseListener(this, userName, carId),
					new OrderErrorListenerCopy(this), paramsMap);
			requestQueue.add(request);
			request.setTag(TAG);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostActivity = activity;
		registerNetworkReceiver(activity);
		scheduleRefresh();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (bottomContainer != null) {
			unregisterNetworkReceiver(bottomContainer.getContext());
		}
		cancelRefresh();
	}

	/**
	 * The field is cleared only when the dialog was showing; a dialog not yet shown stays
	 * referenced.
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Requests the car and parking counts of the clicked station
	 */
	protected void loadStationClickInfo(String stationId) {
		String requestUrl = AppConfig.apiBaseUrl + "stationclickinfo.htm";
		Map params = new HashMap();
		params.put(RequestParam.STATIONID.getValue(), stationId);
		Request request = new NormalPostRequest(hostContext, requestUrl,
				new ParkingCountResponseListener(this),
				new ParkingErrorListener(this), params);
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0F));
		requestQueue.add(request);
		request.setTag(TAG);
	}

	/**
	 * Angle in degrees of the direction from the start to the end point
	 */
	public double calculateBearing(GeoPoint startPoint, GeoPoint end) {
		double lngDiff = Math.atan2(
				Math.abs(startPoint.latitude - end.latitude),
				Math.abs(startPoint.longitude - end.longitude));
		if (end.latitude >= startPoint.latitude) {
			if (!(end.longitude >= startPoint.longitude)) {
				lngDiff = 3.1415926535897931D - lngDiff;
			}
		} else {
			if (end.longitude >= startPoint.longitude) {
				lngDiff = 6.2831853071795862D - lngDiff;
			} else {
				lngDiff = 3.1415926535897931D + lngDiff;
			}
		}
		lngDiff = lngDiff * 180D / 3.1415926535897931D;
		return lngDiff;
	}

	/**
	 * Requests the reservation status of the logged-in user
	 */
	protected void loadReservationStatus() {
		String url = AppConfig.apiBaseUrl + "isReserve.htm";
		String tokenId = ConfigPrefs.getString("tokenid");
		String username = ConfigPrefs.getString(RequestParam.USERNAME
				.getValue());
		if (tokenId != null) {
			Map map = new HashMap();
			map.put("username", username);
			map.put("tokenid", tokenId);

			if (orderCache == null) {
				orderCache = new OrderDao(hostContext.getApplicationContext(),
						username);
			} else {
				if (!orderCache.buildDbName(username).equals(
						orderCache.getDbName())) {
					orderCache.clearCache();
					orderCache = new OrderDao(
							hostContext.getApplicationContext(), username);
				}
			}
			NormalPostRequest request = new NormalPostRequest(hostContext, url,
					new OrderStatusCallback(this),
					new IgnoreErrorListener(this), map);
			requestQueue.add(request);
		}
	}

	/**
	 * Same request as loadSiteDetail, but with no loading dialog and a different callback; callers
	 * shown pass "1" as the station id.
	 */
	public void loadSiteDetailByCar(String siteId, String key) {
		String requestUrl = (new StringBuilder()).append(AppConfig.apiBaseUrl).append("siteDetail.htm").toString();
		String token = ConfigPrefs.getString("tokenid");
		Map params = new HashMap();
		params.put("stationid", siteId);
		if (!key.equals("") && token != null) {
			params.put("username", key);
			params.put("tokenid", token);
		}
		if (siteDetailRequest != null) {
			cancelRequest(siteDetailRequest);
		}
		siteDetailRequest = new NormalPostRequest(hostContext, requestUrl,
				new CarListCallback(this, siteId),
				new SiteDetailErrorListener(this), params);
		siteDetailRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0F));
		secondRequestQueue.add(siteDetailRequest);
		siteDetailRequest.setTag(TAG);
	}

	/**
	 * Holds a one-shot location set from strings; each setter parses with Double.valueOf, which
	 * throws on non-numeric input, and marks the location pending until zoomToMarkers consumes it.
	 */
	class PendingLocation {

		double latitude = 0.0D;
		double longitude = 0.0D;
		boolean pending = false;

		public void setPending(boolean pen) {
			pending = pen;
		}

		public boolean isPending() {
			return pending;
		}

		public double getLatitude() {
			return latitude;
		}

		public void setLocationY(String lati) {
			latitude = Double.valueOf(lati).doubleValue();
			pending = true;
		}

		public double getLongitude() {
			return longitude;
		}

		public void setLocationX(String longi) {
			longitude = Double.valueOf(longi).doubleValue();
			pending = true;
		}
	}

	/**
	 * Selects stations with cars or car parks; it drives which list is loaded and which buttons
	 * are highlighted.
	 */
	enum DisplayMode {
		SHOW_CARS, SHOW_PARKS;
	}

	/**
	 * Handles each fix from the location client: saves it, moves the my-location layer, updates
	 * the stored locations and either zooms on the first fix or broadcasts on later ones.
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bdlocation) {
			// Fixes are ignored once onDestroyView has cleared mapView.
			if (bdlocation != null && mapView != null) {
				// A 0 latitude or longitude is not saved to GlobalConfig, so the 0,0 fallback in
				// the loaders keeps the last real fix.
				if (bdlocation.getLatitude() != 0.0D
						&& bdlocation.getLongitude() != 0.0D) {
					GlobalConfig.saveString("gLatitude",
							String.valueOf(bdlocation.getLatitude()));
					GlobalConfig.saveString("gLongtitude",
							String.valueOf(bdlocation.getLongitude()));
				}
				double d = bdlocation.getLatitude();
				double d1 = bdlocation.getLongitude();
				locationRadius = bdlocation.getRadius();
				// Only these four location types are applied; any other type leaves the map and
				// stored locations unchanged.
				if (bdlocation.getLocType() == 61
						|| bdlocation.getLocType() == 65
						|| bdlocation.getLocType() == 161
						|| bdlocation.getLocType() == 66) {
					MyLocationData mylocationdata = (new MyLocationData.Builder())
							.direction(heading).latitude(d).longitude(d1)
							.build();
					MyLocationData mylocationdata1 = baiduMap.getLocationData();
					// the map position is only updated after the first 6 fixes
					boolean flag = false;
					// With a fix every 1000 ms, the location layer starts moving after roughly six
					// seconds.
					if (locationUpdateCount < 6) {
						locationUpdateCount++;
					} else {
						flag = true;
					}
					if (mylocationdata1 != null && flag) {
						// The scroll runs in micro-degrees from the layer's current point over
						// 4000 ms; for example a longitude move from 120.1 to 120.2 scrolls by
						// 100000.
						int i = (int) (mylocationdata1.longitude * 1000000D);
						int j = (int) (mylocationdata1.latitude * 1000000D);
						int k = (int) (d1 * 1000000D - mylocationdata1.longitude * 1000000D);
						int l = (int) (d * 1000000D - mylocationdata1.latitude * 1000000D);
						locationScroller.startScroll(i, j, k, l, 4000);
						resumeScrollTick();
					} else if (flag) {
						// Without current layer data there is nothing to scroll from, so the new
						// point is set directly.
						baiduMap.setMyLocationData(mylocationdata);
					}
					// Every accepted fix also updates the home location and the saved province and
					// city that the list loaders use for the city key.
					MyApplication.defaultLocation = new LatLng(d, d1);
					ConfigPrefs.putFloat("latitude", (float) d);
					ConfigPrefs.putFloat("longitude", (float) d1);
					ConfigPrefs.putString("location_country",
							bdlocation.getCountry());
					ConfigPrefs.putString("location_province",
							bdlocation.getProvince());
					ConfigPrefs.putString("location_city", bdlocation.getCity());
					myPlaceName = bdlocation.getStreet();
					myPlaceAddress = bdlocation.getAddrStr();
					MyApplication.homeLocation = MyApplication.defaultLocation;
					if (firstLocation) { // 第一次定位
						firstLocation = false;
						if (currentCarMarker != null
								&& MyApplication.defaultLocation != null) {
							fitMapBounds();
						} else {
							MapStatusUpdate mapstatusupdate5 = MapStatusUpdateFactory
									.newLatLngZoom(new LatLng(d, d1), 14.0F);
							// retryLimit becomes 7 on the first fix; it is sent as the radius in
							// later list loads.
							MyApplication.retryLimit = 7;
							baiduMap.animateMapStatus(mapstatusupdate5);
						}
					} else {
						// Every fix after the first sends this broadcast, which freeCarReceiver
						// receives.
						Intent intent2 = new Intent();
						intent2.setAction("com.velvolin.evlib.requestFreeCar");
						hostContext.sendBroadcast(intent2);
					}
				}
			}
		}
	}

	/**
	 * Mutable latitude and longitude pair used for the scroll and bearing calculations.
	 */
	class GeoPoint {

		public double latitude;
		public double longitude;

		public void set(double lat, double lng) {
			this.latitude = lat;
			this.longitude = lng;
		}

		public GeoPoint(double lat, double lng) {
			this.latitude = lat;
			this.longitude = lng;
		}
	}

	// 网络监听
	class NetworkChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Other actions are ignored; the receiver is registered for connectivity changes only.
			if (!"android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
				return;
			}
			if (!isNetworkConnected(context)) {
				if (networkHintView != null) {
					networkHintView.setVisibility( View.VISIBLE);
				}
			} else {
				networkHintView.setVisibility( View.GONE);
				// On reconnect the current mode is reloaded around the user's fix;
				// MyApplication.defaultLocation must be set by then.
				if (displayMode.equals(DisplayMode.SHOW_CARS)) {
					loadNearbySites(MyApplication.defaultLocation.longitude,
							MyApplication.defaultLocation.latitude,
							MyApplication.retryLimit);
				} else if (displayMode.equals(DisplayMode.SHOW_PARKS)) {
					loadNearbyParks(MyApplication.defaultLocation.longitude,
							MyApplication.defaultLocation.latitude,
							MyApplication.retryLimit);
				}
			}
		}
	}

	/**
	 * Handles clicks while car parks are shown: resets the search bar, removes the search marker,
	 * sends car-marker clicks to the use-car tab and shows the clicked park's details.
	 */
	class CarParkMarkerClickListener implements BaiduMap.OnMarkerClickListener {
		final SiteMapFragment fragment = SiteMapFragment.this;

		@Override
		public boolean onMarkerClick(Marker marker) {
			searchLayout.setGravity(Gravity.CENTER);
			stationNameText.setText("\u641C\u7D22\u7AD9\u70B9");
			if (searchResultMarker != null) {
				searchResultMarker.remove();
			}
			((android.widget.RelativeLayout.LayoutParams) searchIcon
					.getLayoutParams()).setMargins(0, 0, 0, 0);
			// The removed search marker is still referenced, so a click on it is consumed here.
			if (searchResultMarker != null && searchResultMarker.equals(marker))
				return true;
			if (currentCarMarker != null && currentCarMarker.equals(marker)) {
				if (hostActivity instanceof MainActivity)
					((MainActivity) hostActivity).selectUseCarTab();
				return true;
			} 
			int index = marker.getZIndex();
			// The z-index is the carParkList index; a stale marker whose index is beyond the list
			// is ignored.
			if (index < carParkList.size()) {
					loadingDialog = LoadingDialog.showLoading(hostActivity);
					loadingDialog.show();
					marker.setToTop();
					LayoutInflater layoutinflater = LayoutInflater
							.from(appContext);
					markerClickView = layoutinflater.inflate(
							R.layout.baidu_map_carparking_overlay_click_view,
							null);
					TextView textview = (TextView) markerClickView
							.findViewById(R.id.tv_address);
					distanceText = (TextView) markerClickView
							.findViewById(R.id.tv_distance);
					carCountText = (TextView) markerClickView
							.findViewById(R.id.tv_car_count);
					parkingCountText = (TextView) markerClickView
							.findViewById(R.id.tv_parking_count);

					// The counts arrive later through loadStationClickInfo; the address is shown
					// at once.
					loadStationClickInfo(((CarParkInfo) carParkList.get(index))
							.getStationId());
					textview.setText(((CarParkInfo) carParkList.get(index))
							.getAddress());
					searchPlaceName = "";
					double d = DistanceUtil
							.getDistance(
									marker.getPosition(),
									new LatLng(
											MyApplication.defaultLocation.latitude,
											MyApplication.defaultLocation.longitude));
					// Rounds metres to kilometres with two decimals using half-up rounding (mode
					// 4); 1237 m gives 1.24 KM.
					BigDecimal bigdecimal = new BigDecimal(d / 1000D);
					double d1 = bigdecimal.setScale(2, 4).doubleValue();
					distanceText.setText((new StringBuilder()).append(d1)
							.append("KM").toString());
					String s = ((CarParkInfo) carParkList.get(index)).getStationId();
					String s1 = ((CarParkInfo) carParkList.get(index)).getAddress();
					double d2 = ((CarParkInfo) carParkList.get(index)).getLng();
					double d3 = ((CarParkInfo) carParkList.get(index)).getLat();
					// The click listener is built with this listener, not the fragment, and
					// receives id, address, longitude, latitude and distance in km.
					infoWindowClickListener = new OrderInfoWindowClickListener(
							this, s, s1, d2, d3, d1);
					selectedPosition = marker.getPosition();
					MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory
							.newLatLng(selectedPosition);
					baiduMap.animateMapStatus(mapstatusupdate);
				}
			return true;
		}

		private CarParkMarkerClickListener() {
		}

	}

	/**
	 * Handles clicks while stations are shown, with the same search bar and marker handling as the
	 * car-park listener, but it starts the station detail request at once.
	 */
	class SiteMarkerClickListener implements BaiduMap.OnMarkerClickListener {
		final SiteMapFragment fragment = SiteMapFragment.this;

		@Override
		public boolean onMarkerClick(Marker marker) {
			if (searchResultMarker != null) {
				searchResultMarker.remove();
			}

			searchLayout.setGravity(Gravity.CENTER);
			stationNameText.setText("\u641C\u7D22\u7AD9\u70B9");
			((android.widget.RelativeLayout.LayoutParams) searchIcon
					.getLayoutParams()).setMargins(0, 0, 0, 0);
			if (searchResultMarker != null && searchResultMarker.equals(marker))
				return true;
			if (currentCarMarker != null && currentCarMarker.equals(marker)) {
				if (hostActivity instanceof MainActivity)
					((MainActivity) hostActivity).selectUseCarTab();
				return true;
			} 
			int index = marker.getZIndex();
			// The z-index is the siteList index set in the refresh methods; larger indexes are
			// ignored.
			if (index < siteList.size()) {
				marker.setToTop();
				// Starts the detail request before building the overlay view, with credentials
				// when a user is saved.
				openSiteDetail(((SiteInfo) siteList.get(index)));
				LayoutInflater layoutinflater = LayoutInflater.from(appContext);
				markerClickView = layoutinflater.inflate( R.layout.baidu_map_overlay_click_view, null);
				TextView textview = (TextView) markerClickView.findViewById(R.id.tv_address);
				textview.setText(((SiteInfo) siteList.get(index)).getStationAddress());
				searchPlaceName = "";
				distanceText = (TextView) markerClickView.findViewById(R.id.tv_distance);
				carCountText = (TextView) markerClickView.findViewById(R.id.tv_car_count);
				parkingCountText = (TextView) markerClickView.findViewById(R.id.tv_parking_count);
				// Distance to the user in km, rounded half-up to two decimals as in the car-park
				// listener.
				double distance = DistanceUtil.getDistance(marker
						.getPosition(), new LatLng(
						MyApplication.defaultLocation.latitude,
						MyApplication.defaultLocation.longitude));
				BigDecimal b = new BigDecimal(distance / 1000D);
				double d2 = b.setScale(2, 4).doubleValue();
				distanceText.setText((new StringBuilder()).append(d2).append("KM").toString());
				String stationId = ((SiteInfo) siteList.get(index)).getStationId();
				// The value passed as the station name is the station address.
				String stationName = ((SiteInfo) siteList.get(index)).getStationAddress();
				double d4 = ((SiteInfo) siteList.get(index)).getLng();
				double d5 = ((SiteInfo) siteList.get(index)).getLat();
				infoWindowClickListener = new CarInfoWindowClickListener(
						this, stationId, stationName, d4, d5, d2);
				selectedPosition = marker.getPosition();
				MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory
						.newLatLng(selectedPosition);
				baiduMap.animateMapStatus(mapstatusupdate);
			}
			return true;
		}

		private SiteMarkerClickListener() {
		}

	}
}
