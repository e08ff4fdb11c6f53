/*
 * Drives the use-car tab: the "hasorder" and "usingcar" preference flags decide whether the order
 * panel (a reserved or in-use car with its controls) or the paged order-history list is shown.
 * Server calls read the tokenid (most also the username) from ConfigPrefs and go to login when it
 * is missing. They take orderid and carid from the per-user OrderDao cursor, post through the
 * shared Volley queue with the tag "TabUseCar", and hand replies to listener objects built with
 * this fragment. Returning a car first runs a beacon scan, and buildBeaconJson turns its results
 * into a request field. Two receivers on the application context react to broadcasts: a return-car
 * broadcast stops the worker, and the minute tick refreshes realtime data while a car is in use.
 */
package com.velvolin.evlib.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brtbeacon.sdk.BRTBeacon;
import com.brtbeacon.sdk.BRTRegion;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.HistoryActivity;
import com.velvolin.evlib.activity.Login;
import com.velvolin.evlib.adapter.CarListAdapter;
import com.velvolin.evlib.database.dao.HistoryOrderDao;
import com.velvolin.evlib.database.dao.OrderDao;
import com.velvolin.evlib.model.CarInfo;
import com.velvolin.evlib.model.CarModelPlaceholder;
import com.velvolin.evlib.model.CarStatus;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.CustomDialog;
import com.velvolin.evlib.ui.CustomListView;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.ClickThrottle;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用车页面
 *
 */
@SuppressLint("InflateParams")
public class UseCarFragment extends TransitionFragment implements View.OnClickListener {

	private LinearLayout lightLayout;

	LinearLayout windowLayout;
	RelativeLayout carInfoLayout;
	TextView carInfoText;
	Button tricheButton;

	LinearLayout tricheLightLayout;

	LinearLayout startLayout;
	LinearLayout hornLayout;
	private LinearLayout rearViewLayout;
	LinearLayout beforeGetCarLayout;
	TextView titleText;

	TextView cancelText;

	TextView tipsText;
	LinearLayout historyLayout;
	private ImageView carImage;
	String imageUrl;

	LinearLayout mainHistoryLayout;
	CustomListView carList;

	/**
	 * Model and adapter for the history list; the adapter is created in onCreate only for a
	 * logged-in user and attached to carList in bindViews.
	 */
	CarModelPlaceholder carModel;
	CarListAdapter adapter;

	CarStatus orderInfo;

	HistoryOrderDao imageHelper;
	/**
	 * Per-user order database; every request method compares buildDbName(user) with getDbName()
	 * and rebuilds it on a mismatch, so after a user switch the orders come from the new user's
	 * database.
	 */
	OrderDao orderDb;

	/**
	 * Null until onCreate runs with a logged-in user, which is why onDestroy checks it before
	 * cancelling.
	 */
	private com.android.volley.RequestQueue requestQueue;
	private PrimaryRequestQueue queueProvider;

	LinearLayout returnCarLayout;

	String adText;
	String pendingText;

	LoadingDialog loadingDialog;

	LinearLayout noRecordLayout;

	/**
	 * Created on demand by requestUseCarInfo and released in unregisterReceivers.
	 */
	TimeTickReceiver timeTickReceiver;

	/**
	 * Fixed region handed to the beacon manager when a scan is stopped in stopBeaconScan.
	 */
	final static BRTRegion region = new BRTRegion("rid", AppConfig.appKey,
			null, AppConfig.primaryPort, null);
	com.brtbeacon.sdk.b_2 beaconManager;
	/**
	 * Reset to -1 at the start of every scan in startBeaconScan.
	 */
	long beaconTimestamp;

	private Thread worker;

	/**
	 * Set by stopWorker; volatile so a flag written on the main thread is seen by the thread
	 * running worker.
	 */
	private volatile boolean stopped;

  FrameLayout mainLayout;
  TextView plateText;

  TextView carTypeText;

  TextView electricityText;

  TextView remainKmText;

  TextView moneyText;

  TextView getCarTimeText;

  TextView priceText;

  TextView statusText;
  LinearLayout doorLayout;

  private TextView orderTipsText;
  
	/**
	 * One-shot flag: fetchRealtime shows the loading dialog once when it is set, then clears it.
	 */
	boolean needLoading = false;
	private Boolean enabled = false;

	private final int delayMs = 400;
  Boolean dialogShown = false;
  int retryCount = 0;

	AlertDialog dialog = null;

  public int pageSize = 20;
  List items = new ArrayList();


	/**
	 * True between onCreateView and onDestroyView, false after the view is torn down.
	 */
	boolean visible = true;

	/**
	 * Only appContext is set here; hostContext is filled later by onAttach.
	 */
	public UseCarFragment(){
		appContext = MyApplication.getInstance();
	}

	/**
	 * 用车产生的还车广播
	 */
	BroadcastReceiver carReturnReceiver = null;


	/**
	 * Sets only hostContext; appContext is assigned later in onCreate and onCreateView, and
	 * onAttach replaces hostContext with the activity.
	 */
	public UseCarFragment(Context context) {
		this.hostContext = context;
	}

	/**
	 * Filled from stored preferences at the end of bindViews.
	 */
	CarInfo carInfo = new CarInfo();

	Context hostContext;
	Context appContext;

	private boolean scanning = true;
	private String lastMsg = "";
	/**
	 * Cleared at the start of every scan and read by buildBeaconJson when the return request is
	 * built.
	 */
	ArrayList<BRTBeacon> beacons = new ArrayList<BRTBeacon>();

	boolean scanDone = false;

	/**
	 * Removed from handler in onDestroy so it cannot run after the fragment is gone.
	 */
	Runnable refreshTask = new UseCarTask(this);

	/**
	 * Registers the minute-tick receiver once; the null check stops a second registration.
	 * onReceive is called directly first so the first refresh happens at once rather than after up
	 * to a minute, since ACTION_TIME_TICK arrives once per minute and only reaches receivers
	 * registered in code. The intent passed is null, which TimeTickReceiver never reads.
	 */
	@SuppressWarnings("deprecation")
	final void requestUseCarInfo() {
		if (timeTickReceiver == null) {
			timeTickReceiver = new TimeTickReceiver();
			IntentFilter timeTickFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
			timeTickReceiver.onReceive(appContext, null);
			appContext.registerReceiver(timeTickReceiver, timeTickFilter);
		}
	}

	/**
	 * Does nothing for a null or empty URL; otherwise the image is cached in memory and on disk
	 * and decoded as RGB_565, 2 bytes per pixel instead of 4 for ARGB_8888.
	 */
	protected void loadCarImage() {
		if(imageUrl==null || imageUrl.equals(""))
			return;
		DisplayImageOptions options= new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoader.getInstance().displayImage(imageUrl, carImage, options);
	}



	@Override
  public void onAttach(Activity activity){
    super.onAttach(activity);
    // Dialogs and the loading indicator are built from hostContext, so this makes them use the
    // activity context.
    hostContext = activity;
  }

	/*
	 * 加载历史订单
	 */
	protected void loadHistory(int page) {
	  // A missing username sends the user to login. Page 1 also starts an order reload through
	  // startRefresh; other pages only fetch, with the page number sent as text, e.g. 3 becomes
	  // "3".
	  String user = ConfigPrefs.getString("username");
	  if (user!=null) {
      if (page==1){
        loadHistoryPage(user, "1");
        startRefresh();
      }else{
        loadHistoryPage(user, page+"");
      }
    }else {
      goToLogin();
    }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1001 reloads history whatever the request code, and is checked first;
		// request code 1234 is the Bluetooth enable request sent from onClick, and only RESULT_OK
		// goes on to the beacon scan.
		if (resultCode == 1001) {
			loadHistory(1);
		} else if (requestCode == 1234) {
			if (resultCode == Activity.RESULT_OK) {
				startBeaconScan();
			} else {
				ToastHelper.getInstance().show(hostContext, 0,
						"蓝牙连接失败，不能还车", 1);
			}
		}

	}

	@Override
	public void onDestroy() {
		// Tears down in order: beacon manager, worker thread, pending refreshTask, queued requests
		// matched by RequestCancelFilter, then both receivers.
		super.onDestroy();
		// 未登录时 onCreate 不会初始化蓝牙和请求队列
		if (beaconManager != null) {
			beaconManager.e();
		}
		stopWorker();
		handler.removeCallbacks(refreshTask);
		if (requestQueue != null) {
			requestQueue.cancelAll(new RequestCancelFilter(this));
		}

		unregisterReceivers();

	}

	@Override
	public void onResume() {
		super.onResume();

		// Chooses the panel on each resume, since the flags can change while the fragment is away;
		// without an order the order reload also starts here.
		MyApplication.appMode = 2;

		boolean hasOrder = ConfigPrefs.getBoolean("hasorder");

		if (hasOrder || ConfigPrefs.getBoolean("usingcar")) {
			mainHistoryLayout.setVisibility(View.INVISIBLE);
			mainLayout.setVisibility(View.VISIBLE);
		} else {
			startRefresh();
			mainLayout.setVisibility(View.INVISIBLE);
			mainHistoryLayout.setVisibility(View.VISIBLE);
		}

		String user = ConfigPrefs.getString("username");
		// Without a user, any loading dialog left from an earlier request is closed so it cannot
		// stay on screen over the login screen; with a user, the reservation state is asked from
		// the server.
		if (user == null) {
			goToLogin();
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		} else {
			checkReserve(user);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		// The scan is stopped before super.onStop so no scan keeps running while the fragment is
		// not visible.
		stopBeaconScan();
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = MyApplication.getInstance();

		// Only a logged-in user gets the beacon manager, list adapter, DAO, request queue and
		// return receiver; other methods null-check the beacon manager and queue for that reason.
		String user = ConfigPrefs.getString("username");
		if (user==null) {
		  goToLogin();
		} else {
      /*****************beacon相关操作*****************************/
      initBeacon(appContext);


      adapter = new CarListAdapter(appContext);
      imageHelper = new HistoryOrderDao(appContext.getApplicationContext());

      queueProvider = PrimaryRequestQueue.getInstance(appContext.getApplicationContext());
      requestQueue = queueProvider.getRequestQueue();

      /*****************注册广播接收器**************************/
      registerReturnReceiver();
    }
  }


	/**
	 * Registered on the application context, so it outlives the view and must be removed in
	 * unregisterReceivers.
	 */
	private void registerReturnReceiver() {
		IntentFilter filter = new IntentFilter("com.velvolin.evilb.return.car.msg");
		carReturnReceiver = new ReturnCarReceiver();
		appContext.registerReceiver(carReturnReceiver,filter);
	}

	/**
	 * Null checks and nulling make repeat calls harmless; unregistering the same receiver twice
	 * would throw IllegalArgumentException.
	 */
	private void unregisterReceivers() {
		if (carReturnReceiver != null){
			appContext.unregisterReceiver(carReturnReceiver);
			carReturnReceiver = null;
		}
		if (timeTickReceiver != null){
			appContext.unregisterReceiver(timeTickReceiver);
			timeTickReceiver = null;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		appContext = MyApplication.getInstance();

		// Inflated without a parent, hence the InflateParams suppression; the fragment framework
		// attaches the returned view.
		View view = inflater.inflate(R.layout.tab_use_car, null);

		bindViews(view);

		visible = true;

		return view;
	}

	/**
	 * Looks up every view, sets the panel for the stored order state, wires listeners and fills
	 * carInfo from preferences. It needs the adapter from onCreate for carList.
	 */
	private void bindViews(View view) {
		mainLayout = (FrameLayout) view.findViewById(R.id.rl_main_use_car);
		orderTipsText = (TextView) view.findViewById(R.id.tv_get_order_car_tips);
		returnCarLayout = (LinearLayout) view.findViewById(R.id.btn_return_car);
		hornLayout = (LinearLayout) view.findViewById(R.id.ll_tiche_laba);
		
		tricheButton = (Button) view.findViewById(R.id.btn_tiche_btn);
		carInfoLayout = (RelativeLayout) view.findViewById(R.id.rl_get_car_infomation);
		carInfoText = (TextView) view.findViewById(R.id.tv_get_car_infomation);
		tricheLightLayout = (LinearLayout) view.findViewById(R.id.ll_tiche_light);
		startLayout = (LinearLayout) view.findViewById(R.id.ll_qidong);
		lightLayout = (LinearLayout) view.findViewById(R.id.ll_light);
		windowLayout = (LinearLayout) view.findViewById(R.id.ll_window);
		titleText = (TextView) view.findViewById(R.id.tv_title);
		cancelText = (TextView) view.findViewById(R.id.tv_cancel_back_car);
		historyLayout = (LinearLayout) view.findViewById(R.id.ll_history);
		noRecordLayout = (LinearLayout) view.findViewById(R.id.ll_tips_no_recodeLayout);

		beforeGetCarLayout = (LinearLayout) view.findViewById(R.id.ll_befor_get_car);
		tipsText = (TextView) view.findViewById(R.id.tv_tips);

    plateText = (TextView) view.findViewById(R.id.tv_type_plateid);

    carTypeText = (TextView) view.findViewById(R.id.use_car_type_textView);
		electricityText = (TextView) view.findViewById(R.id.tv_now_elec);
		statusText = (TextView) view.findViewById(R.id.tv_use_status);
    remainKmText = (TextView) view.findViewById(R.id.tv_leave_km);  
    moneyText = (TextView) view.findViewById(R.id.tv_now_money);  
    getCarTimeText = (TextView) view.findViewById(R.id.tv_get_car_time);  
    priceText = (TextView) view.findViewById(R.id.tv_price);

		doorLayout = (LinearLayout) view.findViewById(R.id.ll_open_close_door);
		rearViewLayout = (LinearLayout) view.findViewById(R.id.ll_houbeixiang);
		
		carImage = (ImageView) view.findViewById(R.id.iv_use_car_big_img);
		
		mainHistoryLayout = (LinearLayout) view.findViewById(R.id.ll_main_history);

    // Pick-up controls are shown for a reservation and hidden while the car is in use; with
    // neither flag they keep their layout defaults.
    boolean hasOrder =ConfigPrefs.getBoolean("hasorder");
    if (hasOrder) {
      carInfoLayout.setVisibility(View.VISIBLE);
      tricheLightLayout.setVisibility(View.VISIBLE);
      hornLayout.setVisibility(View.VISIBLE);
      tricheButton.setVisibility(View.VISIBLE);
    }else if(ConfigPrefs.getBoolean("usingcar")){
			carInfoLayout.setVisibility(View.GONE);
			tricheLightLayout.setVisibility(View.GONE);
			hornLayout.setVisibility(View.GONE);
			tricheButton.setVisibility(View.GONE);
		}

		// Pull-to-refresh and a manual load-more are enabled; automatic loading on reaching the
		// end is off.
		carList = (CustomListView) view.findViewById(R.id.clv_list);
		carList.setAdapter(adapter);
		carList.setCanLoadMore(true);
		carList.setAutoLoadMore(false);
		carList.setCanRefresh(true);

		carList.setOnRefreshListener(new ListRefreshListener(this));
		carList.setOnLoadListener(new ListLoadMoreListener(this));
		carList.setOnItemClickListener(new HistoryItemClickListener(this));

		// "hasorder" is checked before "usingcar", so when both are set the reserved layout wins.
		// The two branches differ in status text, money color, hint string and the label of the
		// shared cancel/return button, which onClick reads back.
		boolean hasOrderNew = ConfigPrefs.getBoolean("hasorder");
		if (hasOrderNew) {
			mainLayout.setVisibility(View.VISIBLE);
			mainHistoryLayout.setVisibility(View.INVISIBLE);
			returnCarLayout.setVisibility(View.VISIBLE);
			moneyText.setTextColor(moneyText.getResources().getColor(R.color.dimgrey));
			statusText.setText("已预约");
			tipsText.setText(tipsText.getResources().getString(R.string.use_car_safe_hint_1));
      titleText.setGravity(Gravity.BOTTOM);
      statusText.setVisibility(View.VISIBLE);

			cancelText.setText("取消预约");
			doorLayout.setVisibility(View.VISIBLE);
			windowLayout.setVisibility(View.VISIBLE);
      moneyText.setText("暂无");
    } else if(ConfigPrefs.getBoolean("usingcar")) {
			mainLayout.setVisibility(View.VISIBLE);
			mainHistoryLayout.setVisibility(View.INVISIBLE);
			moneyText.setTextColor(moneyText.getResources().getColor(R.color.button_normal));
      tipsText.setText(tipsText.getResources().getString(R.string.use_car_safe_hint));
      returnCarLayout.setVisibility(View.VISIBLE);
      statusText.setText("正在用车");
      statusText.setVisibility(View.VISIBLE);

      titleText.setGravity(Gravity.BOTTOM);
      cancelText.setText("还车");
      doorLayout.setVisibility(View.VISIBLE);
      windowLayout.setVisibility(View.VISIBLE);
    }else{
			mainLayout.setVisibility(View.INVISIBLE);
			mainHistoryLayout.setVisibility(View.VISIBLE);
		}

		lightLayout.setOnClickListener(this);
		windowLayout.setOnClickListener(this);
		doorLayout.setOnClickListener(this);
		returnCarLayout.setOnClickListener(this);
		historyLayout.setOnClickListener(this);
		tricheLightLayout.setOnClickListener(this);
		tricheButton.setOnClickListener(this);
		hornLayout.setOnClickListener(this);
		rearViewLayout.setOnClickListener(this);
		
		//初始化数据
		try {
			carInfo.setPlateId(ConfigPrefs.getString(RequestParam.PLATEID
					.getValue()));
			try {
				// The price is parsed and turned back into text, e.g. "12" becomes "12.0"; an
				// unparsable price is caught here and leaves the price unset without stopping the
				// remaining fields.
				String priceStr = ConfigPrefs.getString(RequestParam.PRICE.getValue());
				if (priceStr!=null) {
					double price = Double.parseDouble(priceStr);
					carInfo.setPrice(price + "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				String seat = ConfigPrefs.getString(RequestParam.SEATS.getValue());
				if (seat!=null) {
					carInfo.setSeats(seat);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			carInfo.setCarType(ConfigPrefs.getString(RequestParam.TYPE.getValue()));
			carInfo.setStartPoint(ConfigPrefs.getString(RequestParam.STARTPOINT.getValue()));
			carInfo.setReserveTime(ConfigPrefs.getString(RequestParam.RESERVETIME.getValue()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Marks the view as gone and clears the image cache held by imageHelper.
		visible = false;
		
		if (imageHelper != null) {
			imageHelper.clearCache();
		}
	}

	public void startRefresh() {
		// Each call starts a new OrderLoadThread bound to this fragment.
		new OrderLoadThread(this).start();
	}

	@Override
	public void onClick(View view) {
		// Repeated taps inside the throttle window are ignored; the username is read once for the
		// cases that need it.
		if(ClickThrottle.isDebounced())
			return;
		String user = ConfigPrefs.getString("username");
		switch (view.getId()) {
//		 点击查看用车历史按钮
		case R.id.ll_history:
		  Intent i = new Intent(hostContext, HistoryActivity.class);
		  hostContext.startActivity(i);
			break;
		 // 还车
		case R.id.btn_return_car:
			// One button serves two actions, chosen by the label set in bindViews: "取消预约" checks
			// cancellation with the server, "还车" goes through the beacon path.
			String cancelTxt = cancelText.getText().toString().trim();

			if (cancelTxt.equals("取消预约")) {
				checkCancelOrder();

			} else if (cancelTxt.equals("还车")) {
				// When b() is false the type-10001 dialog is shown; when c() is false, Bluetooth
				// enabling is requested with code 1234, handled in onActivityResult; otherwise the
				// scan starts at once.
				if (!beaconManager.b()) {
					showDialog(10001, null);
				} else if (!beaconManager.c()) {
					startActivityForResult(new Intent(
							BluetoothAdapter.ACTION_REQUEST_ENABLE), 1234);
				} else {
					startBeaconScan();
				}
			}
			break;
		 // 提车
		case R.id.btn_tiche_btn:
			showDialog(10002, "");
			break;
		 // 提车闪车灯
		case R.id.ll_tiche_light:
			controlCar("3");
			break;
		 // 提车鸣喇叭
		case R.id.ll_tiche_laba:
			controlCar("2");
			break;
		 // 用车开关门
		case R.id.ll_open_close_door:
			if(user==null){
				goToLogin();
			}else{
				controlCar("1");
			}
			break;
		 // 开关窗
		case R.id.ll_window:
			if(user==null){
				goToLogin();
			}else{
				controlCar("0");
			}
			break;
		 // 开关车灯
		case R.id.ll_light:
			if(user==null){
				goToLogin();
			}else{
				controlCar("7");
			}
			break;
		 // 开关车尾箱
		case R.id.ll_houbeixiang:
			// controlCar shows a toast rather than the loading dialog for "8", so the loading
			// dialog is shown here and RefreshRunnable is posted to run 3000 ms later.
			controlCar("8");
			showLoading();
			mainHistoryLayout.postDelayed(new RefreshRunnable(this), 3000);
			break;
		default:
			break;
		}
	}

	/**
	 * Entry point for the return request with serialized beacon data, e.g. the string built by
	 * buildBeaconJson.
	 */
	final void returnCarWith(String beaconInfo){
		returnCar(beaconInfo);
	}

	/**
	 * Non-cancelable failure dialog showing the server's message: the OK text becomes "联系客服" and
	 * calls support, the cancel text closes it. The local cancelText hides the field of the same
	 * name.
	 */
	public void showReturnCarFailed(String msg) {
		View view = LayoutInflater.from(hostContext).inflate(
				R.layout.confirm_dialog, null);

		AlertDialog dialog = new CustomDialog(
				hostContext,
				R.style.CustomTransparentDialog, view);

		dialog.setOnShowListener(new DialogShowListener(this));

		dialog.setCancelable(false);

		TextView okText = (TextView) view.findViewById(R.id.tv_ok);
		TextView cancelText = (TextView) view.findViewById(R.id.tv_cancel);
		TextView title = (TextView) view.findViewById(R.id.confirm_title);
		TextView message = (TextView) view.findViewById(R.id.tv_content);
		okText.setText("联系客服");
		title.setText("还车失败");
		message.setText(msg);
		okText.setOnClickListener(new CallServiceClickListener(this, dialog));
		cancelText.setOnClickListener(new DialogCancelClickListener(this, dialog));
		dialog.show();
	}

	public void callOurServiceForHelp() {
		// Spaces are removed from the support number before dialing; ACTION_DIAL only opens the
		// dialer with the number filled in, so no call permission is needed.
		String number = getResources().getString(R.string.our_service_number).replace(" ", "");
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + number));
		startActivity(intent);
	}

	/*
	 * 还车
	 */
	protected void returnCar(String beaconInfo) {
		// The loading dialog is shown first and closed on both early exits, no token or a null
		// cursor. With several order rows the last row's carid and orderid remain in the map.
		String user = ConfigPrefs.getString("username");
		String tokenid = ConfigPrefs.getString("tokenid");
		showLoading();

		if (tokenid == null) {
			dismissLoading();
			goToLogin();
		} else {
			String url = AppConfig.apiBaseUrl + "returncarForAndroid.htm";

			if (orderDb == null) {
				orderDb = new OrderDao(appContext.getApplicationContext(), user);
			} else {
				if (!orderDb.buildDbName(user).equals(orderDb.getDbName())) {
					orderDb.clearCache();
					orderDb = new OrderDao(appContext.getApplicationContext(),	user);
				}
			}
			Cursor cursor = orderDb.queryOrdersByUser(user);
			Map map = new HashMap();
			map.put(RequestParam.USERNAME.getValue(), user);
			map.put(RequestParam.TOKENID.getValue(), tokenid);
			if (cursor == null) {
				dismissLoading();
			} else {
				try {
					while (cursor.moveToNext()) {
						String orderid = cursor.getString(cursor.getColumnIndex(RequestParam.ORDERID.getValue()));
						String carid = cursor.getString(cursor.getColumnIndex(RequestParam.CARID.getValue()));
						map.put(RequestParam.CARID.getValue(), carid);
						map.put(RequestParam.ORDERID.getValue(), orderid);
						map.put(RequestParam.USERNAME.getValue(),user);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					cursor.close();
				}
				// A null beacon string becomes "", and the flag field mirrors it: an empty scan
				// sends "" with "0", any beacon data sends "1".
				beaconInfo = TextUtils.isEmpty(beaconInfo) ? "" : beaconInfo;
				map.put(RequestParam.BEACON.getValue(), beaconInfo);
				map.put(RequestParam.HASBEACONINFO.getValue(), TextUtils.isEmpty(beaconInfo) ? "0" : "1");
				NormalPostRequest req = new NormalPostRequest(hostContext, url,
						new OrderHistoryCallback(this),
						new ErrorListener(this), map);
				requestQueue.add(req);
				req.setTag("TabUseCar");
			}
		}
	}

	/**
	 * Leaves the order panels for the history list and reloads it from page 1.
	 */
	final void resetOrderState() {
		// Hides the status text and order panel before reloading history from page 1, which also
		// restarts the order reload.
		statusText.setVisibility(View.GONE);
		mainLayout.setVisibility(View.INVISIBLE);
		mainHistoryLayout.setVisibility(View.VISIBLE);
		loadHistory(1);
	}

	final void refreshUsingCar(){
		// Only asks for the using-car state when a username is stored; otherwise it goes to login.
		String userName = ConfigPrefs.getString("username");
		if (userName == null) {
			goToLogin();
		} else {
			fetchUsingCar(userName);
		}
	}
	public void stopWorker() {
		// Sets the flag before interrupting so the thread sees stopped as soon as it wakes from
		// the interrupt.
		stopped = true;
		if (worker != null){
			worker.interrupt();
		}
	}

	/**
	 * 获取用车状态
	 */
	protected void fetchUsingCar(String user) {
		// Only the token is checked here; the caller supplies the user. Each order row also adds
		// the current default location, and the reply goes to StatusCallback, errors to
		// ErrorRetryListener.
		String tokenid = ConfigPrefs.getString("tokenid");

		if (tokenid != null) {
			showLoading();
			String url = AppConfig.apiBaseUrl + "usingCar.htm";

			if (orderDb == null) {
				orderDb = new OrderDao(appContext.getApplicationContext(), user);
			} else {
				if (!orderDb.buildDbName(user).equals(orderDb.getDbName())) {
					orderDb.clearCache();
					orderDb = new OrderDao(appContext.getApplicationContext(), user);
				}
			}
			Cursor cursor = orderDb.queryOrdersByUser(user);

			Map map = new HashMap();
			map.put("username", user);
			map.put("tokenid", tokenid);
			while (cursor.moveToNext()) {
				String orderid = cursor.getString(cursor
						.getColumnIndex("orderid"));
				String carid = cursor.getString(cursor.getColumnIndex("carid"));
				map.put("carid", carid);
				map.put("orderid", orderid);
				map.put(RequestParam.LATITUDE.getValue(),MyApplication.defaultLocation.latitude+"");
				map.put(RequestParam.LONGITUDE.getValue(),MyApplication.defaultLocation.longitude+"");
			}
			cursor.close();

      NormalPostRequest req = new NormalPostRequest(hostContext, url,
              new StatusCallback(this),
              new ErrorRetryListener(this), map);
			requestQueue.add(req);
			req.setTag("TabUseCar");
		} else {
			goToLogin();
		}
	}

	protected void checkReserve(String userName) {
		// The order database is prepared for this user before the request, so
		// ReserveResponseListener, which also gets userName, can rely on orderDb matching the
		// user.
		String url = AppConfig.apiBaseUrl + "isReserve.htm";

		String tokenId = ConfigPrefs.getString("tokenid");

		if (tokenId==null) {
		  goToLogin();
    } else {
      Map map = new HashMap();
      map.put("username", userName);
      map.put("tokenid", tokenId);

      if (orderDb == null) {
        orderDb = new OrderDao(appContext
            .getApplicationContext(), userName);
      } else {
        if (!orderDb.buildDbName(userName).equals(
            orderDb.getDbName())) {
          orderDb.clearCache();
          orderDb = new OrderDao(appContext
              .getApplicationContext(), userName);
        }
      }
      NormalPostRequest req = new NormalPostRequest(hostContext, url,
              new ReserveResponseListener(this, userName),
              new ReserveErrorListener(this), map);
      requestQueue.add(req);
      req.setTag("TabUseCar");
    }
	}

	/**
	 * 加载历史订单
	 */
	protected void loadHistoryPage(String user, String page) {
		// A missing timestamp is sent as an empty string. The request uses the context of
		// returnCarLayout, so the view must exist, and OrderListResponseListener receives the page
		// text to tell page 1 from later pages.
		Log.i("historyOder=====page", page);

		String timestamp = ConfigPrefs.getString("timestamp");
		if (timestamp == null) {
			timestamp = "";
		}
		String tokenid = ConfigPrefs.getString("tokenid");
		if (tokenid == null) {
			goToLogin();
			dismissLoading();
		} else {
			String url = AppConfig.apiBaseUrl + "historyOrder.htm";
			Map map = new HashMap();
			map.put("username", user);
			map.put("tokenid", tokenid);
			map.put("page", page);
			map.put(RequestParam.TIMESTAMP.getValue(), timestamp);
			showLoading();

			NormalPostRequest req = new NormalPostRequest(returnCarLayout
					.getContext(), url, new OrderListResponseListener(this, page),
					new OrderListErrorListener(this), map);
			requestQueue.add(req);
			req.setTag("TabUseCar");
		}
	}

	/**
	 * 用车过程中的车辆控制
	 */
	protected void controlCar(String control) {
		// Sends one control flag for the current order. For flags "6" and "8" a success toast is
		// shown at once instead of the loading dialog; every other flag shows loading until a
		// listener answers.
		String url = AppConfig.apiBaseUrl + "ControlCar.htm";
		
		String tokenid = ConfigPrefs.getString("tokenid");
		if (tokenid == null) {
			goToLogin();
		} else {
			String user = ConfigPrefs.getString("username");
			if (user!=null) {
			  if (!"6".equals(control) && !"8".equals(control)){
				  showLoading();
			  } else {
				  ToastHelper.getInstance().show(hostContext.getApplicationContext(),0,"操作成功",0);
			  }
				if (orderDb == null) {
					orderDb = new OrderDao(appContext.getApplicationContext(), user);
				} else {
					if (!orderDb.buildDbName(user).equals(orderDb.getDbName())) {
						orderDb.clearCache();
						orderDb = new OrderDao(appContext.getApplicationContext(), user);
					}
				}
				Cursor cursor = orderDb.queryOrdersByUser(user);

				Map map = new HashMap();
				map.put(RequestParam.USERNAME.getValue(), user);
				map.put(RequestParam.TOKENID.getValue(), tokenid);

				while (cursor.moveToNext()) {
					String orderid = cursor.getString(cursor.getColumnIndex("orderid"));
					String carid = cursor.getString(cursor.getColumnIndex("carid"));

					map.put(RequestParam.CARID.getValue(), carid);
					map.put(RequestParam.ORDERID.getValue(), orderid);
					map.put(RequestParam.CONTROLFLAG.getValue(), control);

          // A coordinate of exactly 0.0 is sent as an empty string, e.g. longitude 0.0 gives ""
          // while 116.4 gives "116.4".
          String longitude = "";
          if (MyApplication.defaultLocation.longitude != 0.0) {
            longitude = MyApplication.defaultLocation.longitude+"";
          }
          map.put(RequestParam.LONGITUDE.getValue(), longitude);

          String latitude = "";
          if (MyApplication.defaultLocation.latitude != 0.0) {
            latitude = MyApplication.defaultLocation.latitude+"";
          }
          map.put(RequestParam.LATITUDE.getValue(), latitude);
				}
				cursor.close();

        NormalPostRequest req = new NormalPostRequest(hostContext, url,
                new ActionResponseListener(this, control),
                new ActionErrorListener(this, control), map);
        (requestQueue).add(req);
        // The control flag goes to both listeners so the reply and error handling know which
        // action it was.
        req.setTag("TabUseCar");

      } else {
        goToLogin();
      }
		}
	}

	protected void fetchRealtime(String user) {
		// Called from the minute tick while a car is in use. With a null cursor no request is
		// sent; otherwise needLoading decides, once, whether loading is shown.
		String tokenid = ConfigPrefs.getString("tokenid");

		if (tokenid == null) {
			goToLogin();
		} else {
			String url = AppConfig.apiBaseUrl + "realtime.htm";

			if (orderDb == null) {
				orderDb = new OrderDao(appContext.getApplicationContext(), user);
			} else {
				if (!orderDb.buildDbName(user).equals(orderDb.getDbName())) {
					orderDb.clearCache();
					orderDb = new OrderDao(appContext.getApplicationContext(), user);
				}
			}
			Cursor cursor = orderDb.queryOrdersByUser(user);

			Map map = new HashMap();

			map.put("username", user);
			map.put("tokenid", tokenid);
			if (cursor!=null){
				while (cursor.moveToNext()) {
					String orderid = cursor.getString(cursor
							.getColumnIndex("orderid"));
					String carid = cursor.getString(cursor
							.getColumnIndex("carid"));
					map.put("carid", carid);
					map.put("orderid", orderid);
					map.put("username", user);

				}
				cursor.close();
				if (needLoading) {
					showLoading();
					needLoading = false;
				}

				NormalPostRequest req = new NormalPostRequest(hostContext, url,
						new VehicleStatusListener(this),
						new StatusErrorListener(this), map);
				requestQueue.add(req);
				req.setTag("TabUseCar");
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void showDialog(int type, String time) {
		View view = null;
		switch (type) {
		case 10001:
			view = LayoutInflater.from(hostContext).inflate(
					R.layout.returncar_dialog, null);
			break;
		case 10002:
			view = LayoutInflater.from(hostContext).inflate(
					R.layout.tiche_dialog, null);
			break;
		case 10003:
			view = LayoutInflater.from(hostContext).inflate(
					R.layout.cance_dialog, null);
			TextView message = (TextView) view.findViewById(R.id.tv_msg);
			if (!TextUtils.isEmpty(time)) {
				message.setText(time);
			}
			break;
		}

		AlertDialog dialog = new CustomDialog(hostContext, R.style.CustomTransparentDialog, view);

		dialog.setCancelable(false);

		TextView okText = (TextView) view.findViewById(R.id.tv_ok);
		TextView cancelText = (TextView) view.findViewById(R.id.tv_cancel);

		if (type==10001) {
      TextView titleText = (TextView) view.findViewById(R.id.tv_confirm);
      titleText.setOnClickListener(new RefreshClickListener(this));
    }

		dialog.setOnShowListener(new DialogShowRefreshListener(this));
		okText.setOnClickListener(new DialogActionClickListener(this, type, time, dialog));
		cancelText.setOnClickListener(new DialogActionCancelListener(this, dialog));

		dialog.show();
	}

	final void cancelOrder() {
		// Like the other calls, but needs both token and username before it reads the order rows
		// and posts the cancel request.
		String tokenId = ConfigPrefs.getString("tokenid");
		String userName = ConfigPrefs.getString("username");

		if (tokenId == null || userName == null ) {
			goToLogin();
		} else {
			String url = AppConfig.apiBaseUrl + "cancelOrder.htm";

			if (orderDb == null) {
				orderDb = new OrderDao(appContext.getApplicationContext(), userName);
			} else {
				if (!orderDb.buildDbName(userName).equals(orderDb.getDbName())) {
					orderDb.clearCache();
					orderDb = new OrderDao(appContext.getApplicationContext(), userName);
				}
			}
			Cursor cursor = orderDb.queryOrdersByUser(userName);

			Map map = new HashMap();
			map.put("username", userName);
			map.put("tokenid", tokenId);
			while (cursor.moveToNext()) {
				String orderid = cursor.getString(cursor.getColumnIndex("orderid"));
				String carid = cursor.getString(cursor.getColumnIndex("carid"));
				map.put("carid", carid);
				map.put("orderid", orderid);
			}
			cursor.close();

			showLoading();
			NormalPostRequest req = new NormalPostRequest(hostContext, url,
					new SubmitResponseListener(this),
					new RetryErrorListener(this), map);
			requestQueue.add(req);
			req.setTag("TabUseCar");
		}
	}

	@SuppressLint("NewApi")
	final void goToLogin() {
		// Login is not opened when "logoutByOther" is set. The intent uses returnCarLayout's
		// context, so it depends on bindViews having run.
		boolean isLogOut = ConfigPrefs.getBoolean("logoutByOther");
		if(!isLogOut){
			startActivity(new Intent(returnCarLayout.getContext(), Login.class));
		}
	}

	final void dismissLoading() {
		// Dismisses and drops the reference only when a dialog is actually showing.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	final void showLoading() {
		// A dialog already showing is replaced by a fresh one, so this field tracks at most one
		// dialog; the message is set again on every call.
		if (!(loadingDialog!=null && loadingDialog.isShowing())){
			loadingDialog = LoadingDialog.showLoading(hostContext);
		} else {
			loadingDialog.dismiss();
			loadingDialog = null;
			loadingDialog = LoadingDialog.showLoading(hostContext);
		}
		loadingDialog.setMessage("加载中...");
		loadingDialog.show();
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	public void showRetryDialog(Context context, RetryCallback callback, int tag) {
		View retryView = LayoutInflater.from(context).inflate(R.layout.retry_dialog, null);

		AlertDialog dialog = new CustomDialog(context, R.style.CustomTransparentDialog, retryView);

		dialog.setOnShowListener(new RetryDialogShowListener(this));

		String userName = ConfigPrefs.getString("username");
		
		dialog.setCancelable(false);

		TextView cancelBtn = (TextView) retryView.findViewById(R.id.tv_ok);
		TextView retryBtn = (TextView) retryView.findViewById(R.id.tv_cancel);

		cancelBtn.setOnClickListener(new DialogDismissListener(this, dialog));
		retryBtn.setOnClickListener(new DialogConfirmListener(this, userName, callback, tag, dialog));

		dialog.show();
	}

  /**
   * The tag passed to onRetry is the one given to showRetryDialog, letting one callback tell
   * retried requests apart.
   */
  public interface RetryCallback {
    public void onRetry(int tag);
  }

  private void initBeacon(Context context) {
    // The manager is created on the given application context and given both the region and the
    // ranging listener before any scan starts.
    beaconManager = new com.brtbeacon.sdk.b_2(context);
    beaconManager.a(new BeaconRegionListener(this));
    beaconManager.a(new BeaconRangingListener(this));
  }

  final String buildBeaconJson(){
    // Returns "" when no beacon was found; otherwise a JSON array with one object per beacon, all
    // values as text, e.g. two beacons give "[{...},{...}]". The map is cleared and reused for
    // each beacon, which works because JSONObject(Map) copies the entries; null name, mac and id
    // become "".
    String info = "";
    if (beacons.size()>=1) {
      JSONArray array = new JSONArray();
      Map map = new HashMap();
      for(BRTBeacon beacon : beacons){

        String name = beacon.b();
        String mac = beacon.c();
        String id = beacon.a();
        int major = beacon.d();
        int minor = beacon.e();
        int rssi = beacon.g();
        int power = beacon.f();
        double distance = com.brtbeacon.sdk.l.a(beacon);

        map.clear();

        name = name ==null?"":name;
        map.put(RequestParam.BEACONNAME.getValue(), name);

        mac = mac ==null?"":mac;
        map.put(RequestParam.BEACONMAC.getValue(), mac);

        map.put(RequestParam.BEACONDISTANCE.getValue(), distance+"");

        id = id ==null?"":id;
        map.put(RequestParam.BEACONID.getValue(), id);

        map.put(RequestParam.BEACONRSSI.getValue(), rssi+"");
        map.put(RequestParam.BEACONPOWER.getValue(), power+"");

        map.put(RequestParam.MAJOR.getValue(), major+"");
        map.put(RequestParam.MINOR.getValue(), minor+"");

        JSONObject json = new JSONObject(map);
        array.put(json);
      }

      info = array.toString();
    }
    return info;
  }

  Handler handler = new UseCarHandler(this);

	private void startBeaconScan() {
		// Resets the scan state and beacon list before the start listener is registered, then
		// posts message 900003 to handler.
		scanDone = false;
		beaconTimestamp = -1;
		beacons.clear();
		beaconManager.a(new BeaconStartListener(this));
		Message oneMsg = new Message();
		oneMsg.what = 900003;
		handler.sendMessage(oneMsg);
	}

	final void stopBeaconScan(){
		// 未登录时 onCreate 不会初始化蓝牙
		if (beaconManager == null) {
			return;
		}
		try {
			beaconManager.b(region);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		beaconManager.e();
	}

  private void checkCancelOrder() {
    // Asks the server whether the reservation can be cancelled; the reply goes to
    // ActionQueryListener, and errors to ActionErrorRetryListener.
    String tokenId = ConfigPrefs.getString("tokenid");
    String userName = ConfigPrefs.getString("username");
    if (tokenId == null || userName == null) {
      goToLogin();
    } else {
      String url = (AppConfig.apiBaseUrl + "checkCancelOrder.htm");

      Map map = new HashMap();
      map.put("username", userName);
      map.put("tokenid", tokenId);

      showLoading();

      NormalPostRequest req = new NormalPostRequest(hostContext,
              url, new ActionQueryListener(this),
              new ActionErrorRetryListener(this), map);
      requestQueue.add(req);
      req.setTag("TabUseCar");
    }
  }

  /**
   * 还车广播类
   * **/
  private class ReturnCarReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
		  // Every return-car broadcast stops the worker thread of the enclosing fragment.
		  UseCarFragment.this.stopWorker();
		}

	}

	class TimeTickReceiver extends BroadcastReceiver {

		private TimeTickReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs once per minute and once directly from requestUseCarInfo with a null intent,
			// which is never read; realtime data is fetched only while "usingcar" is set.
			String user = ConfigPrefs.getString("username");
			if (user==null) {
			  goToLogin();
		 	} else {
        if (ConfigPrefs.getBoolean("usingcar")){
          fetchRealtime(user);
        }
		 	}
		}
	}

}
