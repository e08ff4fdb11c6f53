/*
 * Lists sites near the user's stored location and lets the user narrow them by region and by type
 * through two grid panels. initRegionItems builds both filter lists from preferences and AreaDao
 * before onCreate wraps them in FilterAdapters and sends the first search. requestSites turns the
 * shared fields cityName, radiusType, stationArea and conditionType into a POST to
 * stationlist.htm. Before sending, it cancels any earlier request and shows a loading dialog, and
 * separate listener classes receive the response and the errors. SiteInfoAdapter renders the sites
 * list, and resetAnimations collapses whichever filter panel is expanded.
 */
package com.velvolin.evlib.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvolin.evlib.R;
import com.velvolin.evlib.database.dao.AreaDao;
import com.velvolin.evlib.model.AreaZone;
import com.velvolin.evlib.model.SiteInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("InflateParams")
public class SiteListActivity extends BaseActivity {

	private final String TAG = SiteListActivity.class.getSimpleName();

	private com.android.volley.RequestQueue requestQueue;
	private PrimaryRequestQueue manager;
	private LoadingDialog progressDialog;

	View siteButtonFirst;
	View siteButtonSecond;

	GridView regionGrid;
	FilterAdapter regionAdapter;

	GridView typeGrid;
	FilterAdapter typeAdapter;

	View contentAnimationView;
	View typeAnimationView;
	View mainContentView;

	TextView regionText;
	TextView typeText;
	ImageView regionArrow;
	ImageView typeArrow;
	
	View emptyHintView;
	
	ListView siteListView;

	Drawable arrowDown;
	Drawable arrowUp;

	Animation slideInAnimation;
	Animation.AnimationListener slideInListener;
	Animation slideOutAnimation;
	Animation.AnimationListener slideOutListener;
	Animation fadeInAnimation;
	Animation fadeOutAnimation;

	/**
	 * requestSites sends radius=1 when radiusType is 1, sends this value as stationarea when
	 * radiusType is above 1, and sends neither when radiusType is 0, its default.
	 */
	String stationArea;
	String stationAreaName;
	// default radius is none
	int radiusType;
	/**
	 * Sent as the condition parameter on every request; as an int field it starts at 0.
	 */
	int conditionType;
	/**
	 * Both FilterAdapters read this one field, so the same index is highlighted in the region grid
	 * and in the type grid.
	 */
	int selectedIndex;

	private String cityName;
	/**
	 * Region entry 0 is "all" and entry 1 is the 1 km option, followed by the zones from AreaDao;
	 * the adapters hold these same list objects.
	 */
	ArrayList<AreaZone> regionItems = new ArrayList<AreaZone>();
	ArrayList<AreaZone> typeItems = new ArrayList<AreaZone>();

	boolean regionExpanded = false;
	boolean typeExpanded = false;

	SiteInfoAdapter siteInfoAdapter = new SiteInfoAdapter();

	com.android.volley.Request<?> request;
	LatLng location = new LatLng(30.214761, 120.225365);

	/**
	 * 初始化站点搜索过滤条件列表
	 */
	private void initRegionItems() {
		// An empty province or an empty city makes both fall back to the default pair, so a stored
		// province with an empty city is not kept.
		String province = ConfigPrefs.getString("location_province");
		String city = ConfigPrefs.getString("location_city");
		//默认省、市
		if(TextUtils.isEmpty(province)) {
			province = "浙江省";
			city = "杭州市";
		}
		if(TextUtils.isEmpty(city)) {
			province = "浙江省";
			city = "杭州市";
		}
		// The value AreaDao returns becomes cityName, which is sent as the city parameter of every
		// request and stored in the first two region entries.
		String citySort = AreaDao.getInstance(this).queryCitySort(province, city);
		cityName = citySort;
		regionItems.add(new AreaZone("全部", citySort, null));
		regionItems.add(new AreaZone("1km以内", citySort, null));
		// Zones are appended only when AreaDao returns a non-empty list, so the region grid always
		// keeps its two fixed entries.
		ArrayList zones = AreaDao.getInstance(this).loadZones(null, province, city);
		if(zones != null && zones.size() > 0) {
			regionItems.addAll(zones);
		}
		
		typeItems.add(new AreaZone("全部", null, null));
		typeItems.add(new AreaZone("可用车辆", null, null));
		typeItems.add(new AreaZone("可用车位",null, null));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_list_main);
		
		// Runs before the FilterAdapters are built, so both grids already have their items on
		// first layout.
		initRegionItems();

		float latitude = ConfigPrefs.getFloat("latitude");
		float longitude = ConfigPrefs.getFloat("longitude");
		manager = PrimaryRequestQueue.getInstance(this.getApplicationContext());
		requestQueue = manager.getRequestQueue();
		location = new LatLng(latitude, longitude);
		arrowDown = getResources().getDrawable(R.drawable.site_list_arrow_down);
		arrowUp = getResources().getDrawable(R.drawable.site_list_arrow_up);
		slideInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_top);
		// The fades are built in code while the slides come from anim resources; both fades use
		// the default duration resource.
		fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setDuration(getResources().getInteger(
				R.integer.animation_default_duration));
		slideInListener = new SiteListAnimationListener(this);
		slideInAnimation.setAnimationListener(slideInListener);
		slideOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_out_top);
		fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnimation.setDuration(getResources().getInteger(
				R.integer.animation_default_duration));
		slideOutListener = new SiteListAnimationEndListener(this);
		slideOutAnimation.setAnimationListener(slideOutListener);

		siteButtonFirst = findViewById(R.id.site_button_first);
		siteButtonFirst.setOnClickListener(new LeftPanelToggleClickListener(this));

		siteButtonSecond = findViewById(R.id.site_button_second);
		siteButtonSecond.setOnClickListener(new RightPanelToggleClickListener(this));

		regionGrid = (GridView) findViewById(R.id.selector_item_content);
		contentAnimationView = findViewById(R.id.selector_item_content_animation);
		contentAnimationView.setOnClickListener(new SiteListBackClickListener(this));
		// The adapter keeps a reference to regionItems rather than a copy, so later changes to
		// that list show after notifyDataSetChanged.
		regionAdapter = new FilterAdapter(regionItems);
		regionGrid.setAdapter(regionAdapter);
		regionGrid.setOnItemClickListener(new SiteListOrderItemClickListener(this));

		typeGrid = (GridView) findViewById(R.id.selector_item_condition);
		typeAnimationView = findViewById(R.id.selector_item_condition_animation);
		typeAnimationView.setOnClickListener(new SiteListRefreshClickListener(this));
		typeAdapter = new FilterAdapter(typeItems);
		typeGrid.setAdapter(typeAdapter);
		typeGrid.setOnItemClickListener(new SiteListTypeItemClickListener(this));

		mainContentView = findViewById(R.id.main_content);
		mainContentView.setOnClickListener(new SiteListCloseClickListener(this));
		regionText = (TextView) findViewById(R.id.all_region);
		typeText = (TextView) findViewById(R.id.all_type);
		
		regionArrow = (ImageView) findViewById(R.id.all_region_arrow);
		typeArrow = (ImageView) findViewById(R.id.all_type_arrow);
		//初始化搜索到的网点列表内容，为空时使用
		emptyHintView = findViewById(R.id.site_empty_hint_view);
		//初始化搜索到的网点列表内容
		siteListView = (ListView) findViewById(R.id.site_list_content);
		//为网点列表添加底部内容
		View footerView = LayoutInflater.from(SiteListActivity.this).inflate(R.layout.site_list_siteinfo_footer, null);
		// The footer is added before setAdapter, since ListView on older platform versions rejects
		// footers added after an adapter is set.
		siteListView.addFooterView(footerView);
		siteListView.setAdapter(siteInfoAdapter);
		// The first search runs with radiusType and conditionType at 0, so it sends neither radius
		// nor stationarea.
		requestSites();
	}

	final void resetAnimations() {
		// Clearing first stops any running animation on all four views; panels that are not
		// expanded are only cleared.
		typeGrid.clearAnimation();
		regionGrid.clearAnimation();
		contentAnimationView.clearAnimation();
		typeAnimationView.clearAnimation();
		// Each expanded panel slides its grid out and fades its overlay, then its flag is reset,
		// so a second call only clears animations.
		if (regionExpanded) {
			regionGrid.startAnimation(slideOutAnimation);
			contentAnimationView.startAnimation(fadeOutAnimation);
			regionExpanded = false;
		}
		if (typeExpanded) {
			typeGrid.startAnimation(slideOutAnimation);
			typeAnimationView.startAnimation(fadeOutAnimation);
			typeExpanded = false;
		}
	}

	public void backViewPressed(View view) {
		finish();
	}

	final void requestSites() {

		String url = AppConfig.apiBaseUrl + "stationlist.htm";

		float latitude = ConfigPrefs.getFloat("latitude");
		float longitude = ConfigPrefs.getFloat("longitude");
		Map<String, String> params = new HashMap<String, String>();
		// Longitude is sent as locationx and latitude as locationy, each as the float's decimal
		// text.
		params.put("locationx", String.valueOf(longitude));
		params.put("locationy", String.valueOf(latitude));
		// When cityName is empty, the city sent is "78".
		params.put("city", TextUtils.isEmpty(cityName) ? "78" : cityName);
		if(radiusType == 1) {
			params.put("radius", "1");
		} else if(radiusType > 1) {
			params.put("stationarea", stationArea);
		}
		params.put("condition", conditionType + "");
		// Only one search is kept in flight: the previous request is cancelled before the field is
		// replaced.
		if (request != null) {
			this.cancelRequest(request);
		}
		dismissDialog();// 去掉未消失的dialog
		progressDialog = LoadingDialog.showLoading(siteButtonFirst.getContext());
		progressDialog.setMessage("搜索中...");
		progressDialog.show();
		RequestParam.logParams(TAG, params);
		// The response and error listeners are given the activity, and the new request is stored
		// so that the next search or onDestroy can cancel it.
		request = new NormalPostRequest(
				this,
				url,
				new SiteListResponseHandler(this),
				new SiteListErrorListener(this),
				params);
		requestQueue.add(request);
	}

	private void cancelRequest(com.android.volley.Request<?> request) {
		requestQueue.cancelAll(new MarkerMatcher(this, request));
	}

	final void dismissDialog() {
		// The reference is cleared only when the dialog is still showing; a dialog that was
		// already dismissed stays referenced until requestSites replaces it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before finishing, so it closes this screen once and not again on a
		// later resume.
		boolean isFinish = ConfigPrefs.getBoolean("needToBeClosed");
		if(isFinish) {
			ConfigPrefs.putBoolean("needToBeClosed",false);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling a Volley request stops delivery of its response, so the handlers do not run
		// against a destroyed activity; the dialog is dismissed before super so its window is not
		// leaked.
		if (request != null) {
			request.cancel();
		}
		dismissDialog();
		super.onDestroy();
	}

	// ------------------- FilterAdapter -------------------------
	class FilterAdapter extends BaseAdapter {
		
		ArrayList items;

		public FilterAdapter(ArrayList items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FilterHolder holder;
			// The label is inflated and cached only for a new view; recycled views reuse the
			// holder stored in their tag.
			if (convertView == null) {
				holder = new FilterHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.site_list_main_item, null);
				holder.label = (TextView) convertView
						.findViewById(R.id.button_site);
				
				convertView.setTag(holder);
			} else {
				holder = (FilterHolder) convertView.getTag();
			}
			holder.label.setText(((AreaZone) items.get(position)).getName());
			// The row at selectedIndex gets the outlined background and the normal button colour,
			// and every other row gets no background and grey text.
			if (position == selectedIndex) {
				holder.label
						.setBackgroundResource(R.drawable.empty_rectangle_trsparent);
				holder.label.setTextColor(parent.getResources().getColor(
						R.color.button_normal));
			} else {
				holder.label.setBackgroundDrawable(null);
				holder.label.setTextColor(parent.getResources().getColor(
						R.color.dimgrey));
			}
			return convertView;
		}
	}

	private class FilterHolder {
		TextView label;
	}

	// --------------------- SiteInfoAdapter ---------------------
	class SiteInfoAdapter extends BaseAdapter {

		final SiteListActivity activity = SiteListActivity.this;

		@Override
		public int getCount() {
			// The adapter reads the activity's sites list directly, so the list must be changed in
			// place and the adapter notified for the rows to update.
			return sites.size();
		}

		@Override
		public Object getItem(int position) {
			return sites.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			SiteInfoHolder holder;
			if (convertView == null) {
				holder = new SiteInfoHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.site_list_siteinfo_item, null);
				holder.siteImage = (ImageView) convertView.findViewById(R.id.site_show);
				holder.siteName = (TextView) convertView.findViewById(R.id.site_name);
				holder.siteAddress = (TextView) convertView.findViewById(R.id.site_address);
				holder.siteDistance = (TextView) convertView.findViewById(R.id.site_distance);
				holder.carCountText = (TextView) convertView.findViewById(R.id.site_car_count);
				holder.parkingCountText = (TextView) convertView.findViewById(R.id.site_parking_count);
				convertView.setTag(holder);
			} else {
				holder = (SiteInfoHolder) convertView.getTag();
			}
			SiteInfo info = (SiteInfo) sites.get(position);
			// Images load through the shared ImageLoader with memory and disk caching;
			// imageOptions is read at bind time, after all fields have been initialized.
			ImageLoader.getInstance().displayImage(info.getImageUrl(), holder.siteImage, imageOptions);
			holder.siteName.setText(info.getName());
			holder.siteAddress.setText(info.getAddress());
			// The distance is shown as received with "km" appended, so 1.2 becomes "1.2km".
			holder.siteDistance.setText(info.getDistance() + "km");
			// A count above zero uses the normal button colour and zero or less uses the tips
			// colour; both colours are looked up through parkingCountText's resources.
			if (info.getCarCount() > 0) {
				holder.carCountText.setTextColor(holder.parkingCountText
						.getResources().getColor(R.color.button_normal));
			} else {
				holder.carCountText.setTextColor(holder.parkingCountText
						.getResources().getColor(R.color.tips_text));
			}
			holder.carCountText.setText(info.getCarCount() + "");
			if (info.getParkingCount() > 0) {
				holder.parkingCountText.setTextColor(holder.parkingCountText
						.getResources().getColor(R.color.button_normal));
			} else {
				holder.parkingCountText.setTextColor(holder.parkingCountText
						.getResources().getColor(R.color.tips_text));
			}
			holder.parkingCountText.setText(info.getParkingCount() + "");
			// A new listener carrying this adapter and the row position is set on every bind,
			// replacing the one a recycled view had.
			convertView.setOnClickListener(new SiteDetailClickListener(this,position));
			
			return convertView;
		}

	}

	private class SiteInfoHolder {

		ImageView siteImage;
		TextView siteName;
		TextView siteAddress;
		TextView siteDistance;
		TextView carCountText;
		TextView parkingCountText;

	}

	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	ArrayList<SiteInfo> sites = new ArrayList<SiteInfo>();

}
