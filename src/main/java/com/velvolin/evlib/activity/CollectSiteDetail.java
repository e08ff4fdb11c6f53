/*
 * Shows one station: its header details and image, the cars parked there and a tip about an
 * unfinished order. From here the user can navigate to the station, book or pre-book a car, or
 * leave. onCreate copies the station id, name and extra from the launching intent and requests the
 * car list, and each onResume requests the unpaid order and the station detail again. Every
 * request is a POST on the Volley queue taken from PrimaryRequestQueue, with response and error
 * listener classes constructed with this activity, and each one first shows the single dialog kept
 * in loadingDialog. advanceOrder also keeps a per-user OrderDao cache in userCache, and onDestroy
 * clears it.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvolin.evlib.R;
import com.velvolin.evlib.adapter.CollectSiteCarListAdapter;
import com.velvolin.evlib.database.dao.OrderDao;
import com.velvolin.evlib.model.CarInfo;
import com.velvolin.evlib.model.NavigationInfo;
import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.model.OrderRequest;
import com.velvolin.evlib.model.SiteDetailInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.CustomDialog;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollectSiteDetail extends BaseActivity implements View.OnClickListener {
	SiteDetailInfo siteInfo;
	CarInfo carData ;
	/**
	 * Per-user order cache, created lazily by advanceOrder. It stays null until then and is
	 * cleared in onDestroy.
	 */
	OrderDao userCache;
	/**
	 * advanceOrder and prebook replace this on each call with the user name, the car id and an
	 * empty order id, before their request is sent.
	 */
	OrderRequest bookingInfo;
	OrderInfo unpaidOrder;
	private com.android.volley.RequestQueue requestQueue;
	private PrimaryRequestQueue requestManager;
	/**
	 * Holds at most one loading dialog. showLoading dismisses any showing one before creating the
	 * next, and dismissLoading nulls the reference after dismissing.
	 */
	private LoadingDialog loadingDialog;
	ListView carList;
	CollectSiteCarListAdapter carAdapter;
	LinearLayout backLayout;
	private TextView detailText;
	private TextView nameText;
	private TextView carCountText;
	private TextView parkCountText;
	TextView statusTipsText;
	private ImageView carImage;
	View includeView;
	private View headView;
	ImageView iconImage;
	TextView carModelText;
	TextView licensePlateText;
	TextView mileageText;
	TextView priceText;
	TextView seatsText;
	TextView powerTypeText;
	CheckedTextView orderCheck;
	TextView automaticText;
	TextView nightPriceText;
	TextView dayPriceText;
	private LinearLayout navLayout;
	/**
	 * Start and end coordinates from the intent's "navi" extra. They are read only when the
	 * navigation row is tapped.
	 */
	private NavigationInfo navInfo;
	boolean busy = false;
	private final String stateOne = "1";
	private final String stateZero = "0";
	private final String stateThree = "3";

	private final String cityCode = "210034";
	private final String zeroCode = "000000";
	boolean enabled = true;
	ArrayList items = new ArrayList();
	Handler handler = new CollectSiteDetailHandler(this);
	/**
	 * Builds a non-cancelable confirm dialog, so Back and outside taps cannot close it and only
	 * its two buttons can. The OK listener receives carId, username and the dialog, while the
	 * cancel listener gets only the dialog.
	 */
	public void showConfirmDialog(final String carId, final String username) {
		final View dialogLayout = LayoutInflater.from(this).inflate(R.layout.confirm_dialog, null);
		final AlertDialog dialog = new CustomDialog(this,R.style.CustomTransparentDialog, dialogLayout);
		dialog.setOnShowListener(new CollectSiteShowListener(this));
		dialog.setCancelable(false);
		TextView ok = (TextView) dialogLayout.findViewById(R.id.tv_ok);
		TextView noOk = (TextView) dialogLayout.findViewById(R.id.tv_cancel);
		View.OnClickListener listener = new DialogLoginClickListener(this, carId, username, dialog);
		ok.setOnClickListener(listener);
		View.OnClickListener cancelListener = new DialogCancelClickListener(this, dialog);
		noOk.setOnClickListener(cancelListener);
		dialog.show();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestManager = PrimaryRequestQueue.getInstance(getApplicationContext());
		requestQueue = requestManager.getRequestQueue();
		siteInfo = new SiteDetailInfo();
		 // Only stationId, name and extra are copied from the "sinfo" extra into a fresh
		 // SiteDetailInfo. The extra must be present, since a null one fails at getStationId.
		 SiteDetailInfo info =  (SiteDetailInfo) getIntent().getSerializableExtra("sinfo");
		 navInfo = (NavigationInfo) getIntent().getSerializableExtra("navi");
		 siteInfo.setStationId(info.getStationId());
		 siteInfo.setName(info.getName());
		 siteInfo.setExtra(info.getExtra());
		setContentView(R.layout.collect_site_detail);
		// initViews runs after setContentView because findViewById searches the content layout set
		// there.
		initViews();
		loadData();
	}

	protected void onResume() {
		// Runs after onCreate and again on every return to the screen, so the unpaid order and
		// station detail are refreshed each time, while the car list is requested only once from
		// onCreate.
		super.onResume();
		loadUnpaidOrder();
		loadSiteDetail(siteInfo.getStationId());
	}

	protected void onDestroy() {
		super.onDestroy();
		// userCache exists only if advanceOrder ran.
		if(userCache != null){
			userCache.clearCache();
		}
	}

	private void initViews() {
		carList = (ListView) findViewById(R.id.lv_cars);
		// The header is a separately inflated layout added as a list header, so it scrolls with
		// the cars. The header widgets below are looked up in headView, not in the activity
		// layout.
		headView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.collect_site_detail_head, null);
		carList.addHeaderView(headView);
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		detailText = (TextView) headView.findViewById(R.id.tv_detail);
		nameText = (TextView) headView.findViewById(R.id.tv_name);
		carImage = (ImageView) headView.findViewById(R.id.iv_car_img);
		includeView = headView.findViewById(R.id.include);
		navLayout = (LinearLayout) headView.findViewById(R.id.ll_daohang);
		carCountText = (TextView) headView.findViewById(R.id.tv_car_count);
		parkCountText = (TextView) headView.findViewById(R.id.tv_park_count);
		statusTipsText = (TextView) headView.findViewById(R.id.tv_status_tips);
		// The unfinished-order tip is set from the stored flag only once, when the views are
		// built.
		if(ConfigPrefs.getBoolean("hasOrderTopay")){
			statusTipsText.setText("您有未完成的订单>");
		}
		iconImage = (ImageView) headView.findViewById(R.id.iv_icon);
		carModelText = (TextView) headView.findViewById(R.id.tv_car_model);
		licensePlateText = (TextView) headView.findViewById(R.id.tv_license_plate);
		mileageText = (TextView) headView.findViewById(R.id.tv_mileage);
		priceText = (TextView) headView.findViewById(R.id.tv_price);
		seatsText = (TextView) headView.findViewById(R.id.tv_seats);
		orderCheck = (CheckedTextView) headView.findViewById(R.id.tv_order);
		powerTypeText = (TextView) headView.findViewById(R.id.tv_power_type);
		automaticText = (TextView) headView.findViewById(R.id.tv_automatic);
		nightPriceText = (TextView) headView.findViewById(R.id.tv_price_night);
		dayPriceText = (TextView) headView.findViewById(R.id.tv_price_day);
		orderCheck.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		navLayout.setOnClickListener(this);
	}

	private void loadData() {
		// Only the car list is loaded here; the station detail and unpaid order come from
		// onResume.
		loadCars(siteInfo.getStationId());
	}

	/**
	 * Copies detail, name, car count and parking count from siteInfo into the header, then starts
	 * an asynchronous image load into carImage.
	 */
	final void bindHeader() {
		detailText.setText(siteInfo.getDetail());
		nameText.setText(siteInfo.getName());
		carCountText.setText(siteInfo.getCarCount());
		parkCountText.setText(siteInfo.getParkCount());
		// Memory and disk caching let a repeated load of the same URL be served from cache.
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, giving up alpha.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
        ImageLoader.getInstance().displayImage(siteInfo.getImageUrl(), carImage, options);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_daohang:
			// Navigation is refused with a toast unless external storage reports MEDIA_MOUNTED.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				ToastHelper.getInstance().show(getApplicationContext(), 0, "SD卡不可用,不能导航", 3000);
				return;
			}
			try {
				Intent intent;
				// The URI carries the origin latitude,longitude from navInfo, the destination
				// coordinates and walking mode, and names the target package in its #Intent
				// fragment. For example, a start of 30.1,120.2 gives origin=latlng:30.1,120.2. A
				// null navInfo throws inside the try and is caught by the last handler.
				intent = Intent
						.parseUri(
								"intent://map/direction?"
										+ "origin=latlng:"
										+ navInfo.getStartLat()
										+ ","
										+ navInfo.getStartLng()
										+ "|name:我家"
										+ // 起点名
										"&destination=" + navInfo.getEndLat() + ","
										+ navInfo.getEndLng()
										+ "&mode=walking"// 导航路线方式
										+ "&src="
										+ "yourCompanyName|yourAppName"
										+ "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end",
								0);
				startActivity(intent); // 启动调用

			} catch (URISyntaxException e) {
				e.printStackTrace();
			}catch (ActivityNotFoundException e) {
				ToastHelper.getInstance().show(getApplicationContext(), 0, "请安装百度地图客户端", 3000);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_order:

			// Sets two stored flags to true and closes the screen; this tap sends no request.
			ConfigPrefs.putBoolean("needToBeClosed", true);
			ConfigPrefs.putBoolean("scanOrderOK", true);
			finish();
			break;
		}
	}

	/**
	 * POSTs the station id to sitedetailpage.htm, and the reply goes to SiteInfoResponseListener
	 * or SiteInfoErrorListener.
	 */
	protected void loadSiteDetail(String stationid) {
		showLoading();
		String url = AppConfig.apiBaseUrl + "sitedetailpage.htm";
		Map params = new HashMap();
		params.put("stationid", stationid);
		NormalPostRequest sGsonRequest = new NormalPostRequest(this, url, new SiteInfoResponseListener(this), new SiteInfoErrorListener(this), params);
         requestQueue.add(sGsonRequest);
	}

	public void loadCars(String stationid) {
		String url = AppConfig.apiBaseUrl + "sitecars.htm";
		showLoading();
		Map params = new HashMap();
		params.put("stationid", stationid);
		String username = ConfigPrefs.getString("username");
		String token = ConfigPrefs.getString("tokenid");
		// Credentials are added only when both are non-null, so an empty string still passes here.
		// loadUnpaidOrder also rejects empty values.
		if((username != null) && (token != null)){
			params.put("username", username);
			params.put("tokenid", token);
		}
		NormalPostRequest sGsonRequest = new NormalPostRequest(this, url, new CarListResponseListener(this), new CarListErrorListener(this), params);
	    requestQueue.add(sGsonRequest);
	}

	/**
	 * Without a token it goes to login, which finishes this screen. Otherwise it records
	 * bookingInfo, shows loading, makes sure userCache belongs to username, and POSTs username,
	 * carid and tokenid to advance.htm.
	 */
	public void advanceOrder(String username, String carId) {
		String url = AppConfig.apiBaseUrl + "advance.htm";
		String token = ConfigPrefs.getString("tokenid");
		if(token == null){
			gotoLogin();
		}else{
			final Map params = new HashMap();
			params.put("username", username);
			params.put("carid", carId);
			params.put("tokenid", token);
			bookingInfo = new OrderRequest();
			bookingInfo.setUsername(username);
			bookingInfo.setCarId(carId);
			bookingInfo.setOrderId("");
			showLoading();
			// The per-user cache is made lazily. It is rebuilt, with the old one cleared first,
			// when buildDbName(username) differs from the cached name. buildDbName must not return null,
			// because equals is called on its result.
			if(userCache == null){
				userCache = new OrderDao(this.getApplicationContext(), username);
			}else{
				String last = userCache.buildDbName(username);
				String cur = userCache.getDbName();
				if(!last.equals(cur)){
					userCache.clearCache();
					userCache = new OrderDao(this.getApplicationContext(), username);
				}
			}
			OrderStatusResponseListener listener = new OrderStatusResponseListener(this);
			CollectSiteDetailErrorListener errorListener = new CollectSiteDetailErrorListener(this);
			NormalPostRequest sGsonRequest = new NormalPostRequest(this, url, listener, errorListener, params);
			requestQueue.add(sGsonRequest);
		}
	}

	/**
	 * Finishes this screen after starting Login, so Back from the login screen does not return
	 * here.
	 */
	final void gotoLogin() {
		final Intent intent = new Intent(this, Login.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Reuses the confirm layout. The OK button is relabelled to contact customer service, the
	 * title says the rental permission is disabled, and msg becomes the body. Back cannot cancel
	 * it.
	 */
	public void showPermissionDenied(String msg) {
		final View dialogLayout = LayoutInflater.from(this).inflate(R.layout.confirm_dialog, null);
		final AlertDialog dialog = new CustomDialog(this,R.style.CustomTransparentDialog, dialogLayout);
		dialog.setOnShowListener(new CollectSiteDetailShowListener(this));
		dialog.setCancelable(false);
		TextView ok = (TextView) dialogLayout.findViewById(R.id.tv_ok);
		TextView noOk = (TextView) dialogLayout.findViewById(R.id.tv_cancel);
		TextView title = (TextView) dialogLayout.findViewById(R.id.confirm_title);
		TextView content = (TextView) dialogLayout.findViewById(R.id.tv_content);
		ok.setText("联系客服");
		title.setText("您的租车权限被禁用");
		content.setText(msg);
		View.OnClickListener listener = new CollectSiteDetailHelpListener(this, dialog);
		ok.setOnClickListener(listener);
		View.OnClickListener cancelListener = new CollectSiteDetailCancelListener(this, dialog);
		noOk.setOnClickListener(cancelListener);
		dialog.show();
	}

	public void callOurServiceForHelp() {
		String number = getResources().getString(R.string.our_service_number).replace(" ", "");
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + number));
		startActivity(intent);
	}

	/**
	 * Shows the order's start and end points, its start and end times, and its amount with the
	 * yuan suffix, so a pay money of 25 shows "25元". The dialog is non-cancelable.
	 */
	void showOrderInfo(OrderInfo item){
		final View dialogLayout = LayoutInflater.from(this).inflate(R.layout.tobepay_dialog_hint, null);
		final AlertDialog dialog = new CustomDialog(this,R.style.CustomTransparentDialog, dialogLayout);
		TextView startPoint = (TextView) dialogLayout.findViewById(R.id.tv_startpoint);
		TextView endPoint = (TextView) dialogLayout.findViewById(R.id.tv_endpoint);
		TextView startTime = (TextView) dialogLayout.findViewById(R.id.tv_starttime);
		TextView endTime = (TextView) dialogLayout.findViewById(R.id.tv_endtime);
		TextView amount = (TextView) dialogLayout.findViewById(R.id.tv_price);
		TextView ok = (TextView) dialogLayout.findViewById(R.id.tv_detail);
		TextView dismiss = (TextView) dialogLayout.findViewById(R.id.tv_cancel);
		startPoint.setText(item.getStartPoint());
		endPoint.setText(item.getEndPoint());
		startTime.setText(item.getStartTime());
		endTime.setText(item.getEndTime());
		amount.setText(item.getPayMoney() + "元");
		View.OnClickListener listener = new CollectSiteDetailHistoryListener(this, dialog);
		ok.setOnClickListener(listener);
		View.OnClickListener cancelListener = new CollectSiteDetailDismissListener(this, dialog);
		dismiss.setOnClickListener(cancelListener);
		dialog.setCancelable(false);
		dialog.show();
	}

	final void dismissLoading() {
		// Dismisses only a dialog that is showing; one that exists but is not showing keeps its
		// reference.
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void showLoading(){
		// Dismissing the current dialog first means overlapping requests never stack two loading
		// dialogs.
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		loadingDialog = LoadingDialog.showLoading(this);
		loadingDialog.show();
	}
	/**
	 * Same token check and bookingInfo setup as advanceOrder, but without the per-user cache. It
	 * logs the params, posts to prebooking.htm, and passes username and carId to the response
	 * listener.
	 */
	public void prebook(String username, String carId) {
		String url = AppConfig.apiBaseUrl + "prebooking.htm";
		final String token = ConfigPrefs.getString("tokenid");
		if(token == null){
			gotoLogin();
		}else{
			showLoading();
			final Map params = new HashMap();
			params.put("username", username);
			params.put("carid", carId);
			params.put("tokenid", token);
			bookingInfo = new OrderRequest();
			bookingInfo.setUsername(username);
			bookingInfo.setCarId(carId);
			bookingInfo.setOrderId("");
			RequestParam.logParams("", params);
			NormalPostRequest sGsonRequest = new NormalPostRequest(this, url, new CollectSiteDetailResponseListener(this, username, carId), new CollectSiteDetailPreBookErrorListener(this), params);
			requestQueue.add(sGsonRequest);
		}
	}

	private void loadUnpaidOrder(){
		showLoading();
		String url = AppConfig.apiBaseUrl + "tobepaid.htm";
		String username = ConfigPrefs.getString("username");
		String token = ConfigPrefs.getString("tokenid");
		// The request is sent only when both the token and the user name are non-empty.
		if((!TextUtils.isEmpty(token)) && (!TextUtils.isEmpty(username))){
			Map params = new HashMap();
			params.put("username", username);
			params.put("tokenid", token);
			NormalPostRequest sGsonRequest = new NormalPostRequest(this, url, new CollectSiteOrderResponseListener(this), new CollectSiteErrorListener(this), params);
		    requestQueue.add(sGsonRequest);
		}
	}

}
