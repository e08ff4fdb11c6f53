/*
 * Hosts the app's four bottom tabs (site map, use-car, messages and mine) by swapping one fragment
 * container as radio buttons are checked, and sends users to Login when the use-car or message tab
 * is chosen without the login state it needs. onCreate registers three broadcast receivers, starts
 * a location client whose fixes go into MyApplication and GlobalConfig, sends an app-init request,
 * and then either plays a timed splash or calls initAfterSplash straight away; initAfterSplash
 * starts push, checks the city database and shows the site tab. A tab change passes through
 * onToggle, which can refuse it, and then through onCheckedChanged, which calls showFragment.
 * Flags in ConfigPrefs such as scanResult, backFromTabMy and switchtosite are read and cleared in
 * onResume to pick a tab. A logout broadcast carrying content opens an alert activity, and its
 * result clears the stored session.
 */
package com.velvolin.evlib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.igexin.sdk.PushManager;
import com.velvolin.evlib.activity.AlerActivity;
import com.velvolin.evlib.activity.Login;
import com.velvolin.evlib.database.dao.OrderDao;
import com.velvolin.evlib.map.MineFragment;
import com.velvolin.evlib.map.MessageFragment;
import com.velvolin.evlib.map.SiteMapFragment;
import com.velvolin.evlib.map.UseCarFragment;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.storage.GlobalConfig;
import com.velvolin.evlib.storage.SystemSettings;
import com.velvolin.evlib.ui.MyRadioButton;
import com.velvolin.evlib.ui.SplashImageView;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.AppVersionProvider;
import com.velvolin.evlib.util.CityDbHelper;
import com.velvolin.evlib.util.ClickThrottle;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;
import com.velvolin.evlib.util.SessionHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * The host activity, navigating between the tabs.
 */

public class MainActivity extends FragmentActivity implements CompoundButton.OnCheckedChangeListener, MyRadioButton.ToggleListener {

    /**
     * Created and started in onCreate and stopped in onDestroy; fixes arrive at locationListener
     * about once a second.
     */
    private LocationClient locationClient;
    public LocationListener locationListener = new LocationListener();
    private BroadcastReceiver appReceiver;
    private BroadcastReceiver notifyReceiver;
    private BroadcastReceiver logoutReceiver;

    /**
     * Set in onCreate and again in onRestoreInstanceState, so getInstance returns null until the
     * first onCreate has run.
     */
    private static MainActivity instance;
    
    private ViewGroup fragment_container = null ;
    
    private  boolean firstResume = true;
    // -- tab variables
    static RadioGroup tabGroup;

    private MyRadioButton siteButton;
    private MyRadioButton useCarButton;
    MyRadioButton msgButton;
    MyRadioButton myButton;

    /**
     * Static so that the static NotifyReceiver can write it; initAfterSplash acts on it only when
     * it equals "tabUseCar".
     */
    private static String pendingActivity = null;
    
    // -- widget group
    View splashView; // splash
    View splashLogoView;// splash logo image that center in splash
    ProgressBar progressBar; // process bar
    View progressLayout; // process bar layout
    View guideView;
    private View gotItView;
    // ---------------------------
    
    SiteMapFragment currentFragment; // current SiteMapFragment

    SplashImageView splashImage = null;
    TextView versionText = null;

    /**
     * False while initAfterSplash runs and true once it ends; onResume acts on its tab-switch
     * flags only when this is true.
     */
    private boolean appInitialized = false;
    /**
     * Used with lastBackPressTime and exitIntervalMs for the double-back exit in onBackPressed.
     */
    private boolean backPressedOnce = false;
    private int exitIntervalMs = 2000;//ms
    private long lastBackPressTime = 0;
    String pendingUuid =null;
    String pendingToken = null;
    /**
     * One OrderDao per logged-in username; initData creates or replaces it, and onDestroy clears
     * its cache.
     */
    OrderDao locationCache;
    boolean pendingFlag = false;
    private String comeFrom="" ;

    private com.android.volley.RequestQueue requestQueue;

    private PrimaryRequestQueue networkManager;

    boolean hideSplash = false;
    boolean guideEnabled = false;

    /**
     * Receives message 101 or 103 from initAfterSplash, depending on whether a tokenid is stored.
     */
    Handler uiHandler = new MainHandler(this);

    public static MainActivity getInstance(){
        return instance;
    }


	/**
	 * Receivers, the location client and the app-init request are set up before the layout is
	 * inflated, and the views must be bound before either splash branch runs, because both use
	 * splashView and tabGroup.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter notifyFilter = new IntentFilter();
        notifyFilter.addAction("com.velvolin.evlib.mainactivity.NotifyReceiver");
        notifyReceiver = new NotifyReceiver();
        registerReceiver(notifyReceiver, notifyFilter);
        com.brtbeacon.sdk.b_2.a(this, "YOUR_BRTBEACON_APP_KEY");
        IntentFilter logoutFilter = new IntentFilter();
        logoutFilter.addAction("com.velvolin.evlib.loginout");
        logoutReceiver = new LogoutReceiver();
        // Passing a permission here means the receiver only gets broadcasts from senders that hold
        // com.velvolin.evlib.permission.LOGINOUT.
        registerReceiver(logoutReceiver, logoutFilter, "com.velvolin.evlib.permission.LOGINOUT", null);
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        // Location options: GPS on, bd09ll coordinates, a scan span of 1000 ms, and address and
        // device direction included in each fix.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        locationClient.setLocOption(option);
        locationClient.start();
        pendingActivity = getIntent().getStringExtra("toActivity");
         // Must be assigned before the SystemSettings calls below, which are passed this static
         // reference.
         instance = this;
        SystemSettings.setNeedUpdateShow(instance,true);
        IntentFilter intf = new IntentFilter();
        intf.addAction("com.velvolin.evlib");
        appReceiver = new NewMessageReceiver();
        registerReceiver(appReceiver,intf);
        // The queue has to exist before appInit, because appInit adds its request to it.
        networkManager = PrimaryRequestQueue.getInstance(getApplicationContext());
        requestQueue = networkManager.getRequestQueue();

        appInit();

        ConfigPrefs.setSystemReady(false);
        // init tab ui...
        setContentView(R.layout.activity_main);
        fragment_container = (ViewGroup ) findViewById(R.id.fl_fragment_content);
        fragment_container.requestTransparentRegion(fragment_container);
        splashView = findViewById(R.id.splash_view);
        splashLogoView = findViewById(R.id.splash_my_logo_view);
        guideView = findViewById(R.id.guide_view);
        guideView.setOnTouchListener(new TouchInterceptor(this));
        gotItView = (View) findViewById(R.id.igotit_ivew);
        gotItView.setOnClickListener(new HideViewClickListener(this));
        splashImage = (SplashImageView) findViewById(R.id.splashimage);
        versionText = (TextView) findViewById(R.id.splash_version);
        // If the package lookup fails, the exception is only printed and the version text keeps
        // its layout value.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0); // 获得版本信息
            versionText.setText("当前版本 V" + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        bindViews();
        comeFrom = getIntent().getStringExtra("comeFrom");

        // Splash branch: the flag is cleared first so the splash plays once, the logo fade is
        // posted for the next frame, and two more runnables follow at 1000 ms and 1500 ms; this
        // branch does not call initAfterSplash itself.
        if (SystemSettings.isNeedSplashShow(instance)) { // is need show splash after update
            SystemSettings.setNeedSplashShow(instance,false);
            splashView.setVisibility(View.VISIBLE);
            splashLogoView.post(new FadeInRunnable(this));
            splashView.postDelayed(new ActivityActionRunnable(this), 1000L);
            splashView.postDelayed(new SplashFadeRunnable(this), 1500L);
        } else {
            // No-splash branch: the splash view is hidden only when hideSplash is true, and then
            // initialisation runs at once.
            if (hideSplash) {
                splashView.setVisibility(View.GONE);
            }
            initAfterSplash();
        }
    }

    /**
     * Shows the guide only the first time it is called, recording that in GlobalConfig, but ends
     * with the view hidden whenever guideEnabled is false; the stored flag is still saved in that
     * case, so a later call with guideEnabled true will not show it.
     */
    final void initGuide() {
        if (guideView == null) {
            guideView = (View) findViewById(R.id.guide_view);
            guideView.setOnTouchListener(new TouchConsumer(this));
        }
        if (!GlobalConfig.getBoolean("guideHasShow")) {
            guideView.setVisibility(View.VISIBLE);
            GlobalConfig.saveBoolean("guideHasShow", true);// 是否弹出新手指引
        } else {
            guideView.setVisibility(View.GONE);
        }
        if (!guideEnabled) {
            guideView.setVisibility(View.GONE);
        }
    }
 
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
         instance = this;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // state is deliberately not saved
    }

	@Override
	protected void onPause() {
		// Push is turned off only when the activity is finishing, not on an ordinary pause.
		if (isFinishing()) {
			PushManager.getInstance().turnOffPush(this);
		}
		super.onPause();
		com.h.a.AnalyticsAgent.onPause(this);
	}

	/**
	 * Must run after bindViews, because it uses splashView, tabGroup and the tab buttons.
	 */
	final void initAfterSplash() {
		appInitialized = false;
		Context context = splashView.getContext();
		// The map SDK is initialised before showFragment(0) creates the site map fragment.
		SDKInitializer.initialize(getApplicationContext());
		showFragment(0); // switch to site tab
		checkNewMessage();// 有新消息?
		// Sends 103 when no tokenid is stored and 101 otherwise; MainHandler decides what each one
		// does.
		uiHandler.sendEmptyMessage(TextUtils.isEmpty(ConfigPrefs.getString("tokenid")) ? 103 : 101);// 同步订单状态
		this.splashView.requestLayout();
		ConfigPrefs.putBoolean("isShowTobePayOrder", true);

		// 个推初始化环境
		PushManager.getInstance().initialize(context);
		// 个推开启接收消息
		PushManager.getInstance().turnOnPush(context);
		// 获取版本号;
		if (CityDbHelper.getDbVersion(MainActivity.this) == -1) {
			// A version of -1 copies the bundled city database from assets and skips the server
			// check, and a failed copy is only printed; any other version goes to checkCity.
			try {
				CityDbHelper.copyDbFromAssets(MainActivity.this);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} else {
			checkCity();
		}
		// Set before the tab switches below, so the onResume that follows onCreate can act on its
		// flags.
		appInitialized = true;
		// Switches to the use-car tab only when the push flag is set and the launch extra was
		// "tabUseCar"; the flag is cleared so a later start does not switch again.
		if (ConfigPrefs.getBoolean("pushMsgTabUseCar") && !TextUtils.isEmpty(pendingActivity)
				&& pendingActivity.equals("tabUseCar")) {
			tabGroup.check(R.id.rb_use_car);
			ConfigPrefs.putBoolean("pushMsgTabUseCar", false);
		}
		// backFromTabMy takes precedence over arriving from WebViewActivity, which opens the
		// message tab.
		if (ConfigPrefs.getBoolean("backFromTabMy")) {
			selectMyTab();
			ConfigPrefs.putBoolean("backFromTabMy", false);
		}else if("WebViewActivity".equals(comeFrom)) {
			tabGroup.check(R.id.rb_msg);
		}
	}
    @Override
    protected void onResume() {
        // The unread-message check is repeated on every resume, and push is turned back on if
        // something turned it off.
        super.onResume();
        checkNewMessage();
        com.h.a.AnalyticsAgent.onResume(this);
        if(!PushManager.getInstance().isPushTurnedOn(this)){
            PushManager.getInstance().turnOnPush(this);
        }
        // Only the first matching flag acts: scanResult and backFromTabMy are cleared here, but
        // scanOrderOK is cleared only when the use-car tab is checked. For example, with
        // scanResult and switchtosite both true, the use-car tab is selected and switchtosite is
        // still cleared below.
        if (appInitialized && ConfigPrefs.getBoolean("scanResult")) {
            selectUseCarTab();
            ConfigPrefs.putBoolean("scanResult", false);
        } else if (appInitialized && ConfigPrefs.getBoolean("scanOrderOK")) {
            selectUseCarTab();
        } else if (appInitialized && ConfigPrefs.getBoolean("backFromTabMy")) {
            selectMyTab();
            ConfigPrefs.putBoolean("backFromTabMy", false);
        } else if (appInitialized && ConfigPrefs.getBoolean("switchtosite")) {
            selectSiteTab();
        } else {
            firstResume = false;
        }
        // switchtosite is cleared after every initialised resume, whichever branch ran.
        if (appInitialized) {
            ConfigPrefs.putBoolean("switchtosite", false);
        }

    }

	/**
	 * Each tab button gets two listeners: onToggle can refuse a tap before the check, and
	 * onCheckedChanged reacts after it; the hasMsg preference brings back the message red dot.
	 */
	private void bindViews() {
		tabGroup = (RadioGroup) this.findViewById(R.id.tab_menu);
		siteButton = (MyRadioButton) this.findViewById(R.id.rb_site);
		useCarButton = (MyRadioButton) this.findViewById(R.id.rb_use_car);
		msgButton = (MyRadioButton) this.findViewById(R.id.rb_msg);
		myButton = (MyRadioButton) this.findViewById(R.id.rb_my);
		progressLayout = this.findViewById(R.id.rl_pb);
		progressBar = (ProgressBar) this.findViewById(R.id.pb);
		if (ConfigPrefs.getBoolean("hasMsg"))
			msgButton.setHasNew(true);
		siteButton.setToggleListener(this);
		useCarButton.setToggleListener(this);
		msgButton.setToggleListener(this);
		myButton.setToggleListener(this);

		siteButton.setOnCheckedChangeListener(this);
		useCarButton.setOnCheckedChangeListener(this);
		msgButton.setOnCheckedChangeListener(this);
		myButton.setOnCheckedChangeListener(this);
	}

	/**
	 * 使“我的”tab为选中状态.
	 */
	public void selectMyTab() {
			tabGroup.check(R.id.rb_my);
	}

	public void selectSiteTab() {
			tabGroup.check(R.id.rb_site);
	}

	public void selectUseCarTab() {
			tabGroup.check(R.id.rb_use_car);
	}

	/**
	 * Index 0 to 3 picks the site, use-car, message or mine fragment, and any other index does
	 * nothing. The container is left alone when it already holds a fragment of the asked type, and
	 * commitAllowingStateLoss lets the replace go ahead even after state was saved, with
	 * exceptions only printed.
	 */
	public void showFragment(int index) {  
		FragmentManager fManager = this.getSupportFragmentManager();
		FragmentTransaction ft = fManager.beginTransaction();
		Fragment fragment = fManager.findFragmentById( R.id.fl_fragment_content);
		fragment_container.requestTransparentRegion(fragment_container);
		switch (index) {
		case 0:
			// An existing site fragment is reused, so currentFragment always refers to the one
			// shown.
			if(fragment instanceof SiteMapFragment ) { 
				currentFragment = (SiteMapFragment) fragment;
			}  else {
				currentFragment = new SiteMapFragment(this);
				try {
					ft.replace(R.id.fl_fragment_content, currentFragment).commitAllowingStateLoss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 1:
			if (!(fragment instanceof UseCarFragment)) {
				Fragment useCar = new UseCarFragment(this);
				try {
					ft.replace(R.id.fl_fragment_content, useCar).commitAllowingStateLoss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			break;
		case 2:
			msgButton.setHasNew(false);// 去掉红色tips
			if (!(fragment instanceof MessageFragment)) {
				Fragment message = new MessageFragment(this);
				Bundle bundle = new Bundle();
				// The message fragment receives the comeFrom extra from the launch intent.
				bundle.putString("comeFrom", comeFrom);
				message.setArguments(bundle);
				try {
					ft.replace(R.id.fl_fragment_content, message).commitAllowingStateLoss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 3:
			myButton.setHasNew(false);// 去掉红色tips
			ConfigPrefs.putString("tabMy", "0");
			if (!(fragment instanceof MineFragment)) {
				Fragment mine = new MineFragment(this);
				try {
					ft.replace(R.id.fl_fragment_content, mine).commitAllowingStateLoss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dismisses any loading dialog still shown when the window goes away.
		LoadingDialog.dismissLoading();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the three receivers registered in onCreate, stops location updates and push,
		// and clears the OrderDao cache if initData created one.
		super.onDestroy();
		unregisterReceiver(appReceiver);
		unregisterReceiver(notifyReceiver);
		unregisterReceiver(logoutReceiver);
		locationClient.stop();
		PushManager.getInstance().turnOffPush(MainActivity.this);
		if (locationCache != null) {
			locationCache.clearCache();
		}
	}

	/**
	 * Does nothing without a stored username; otherwise it posts the username to logout.htm.
	 */
	protected void logout() {

		String username = ConfigPrefs.getString("username");

		if (TextUtils.isEmpty(username)) {
			return;
		}
		String url = AppConfig.apiBaseUrl + "logout.htm";

		Map<String, String> mapParams = new HashMap<String, String>();
		mapParams.put(RequestParam.USERNAME.getValue(), username);

		NormalPostRequest request = new NormalPostRequest(getApplicationContext(), url, new StatusJsonListener(MainActivity.this),
				new ErrorDiscardListener(MainActivity.this), mapParams);
		requestQueue.add(request);

	}

	/**
	 * Needs a stored user id and sends it with the given uuid to smsback.htm; without one, nothing
	 * is sent.
	 */
	public void sendSmsBack(String uuid) {
		String userid = ConfigPrefs.getString(RequestParam.USERID.getValue());
		if (TextUtils.isEmpty(userid)) {
			return;
		}
		String url = AppConfig.apiBaseUrl + "smsback.htm";

		Map<String, String> mapParams = new HashMap<String, String>();
		mapParams.put(RequestParam.UUID.getValue(), uuid);
		mapParams.put(RequestParam.USERID.getValue(), userid);

		NormalPostRequest request = new NormalPostRequest(getApplicationContext(), url, new EmptyJsonListener(MainActivity.this), new ErrorDropListener(
				MainActivity.this), mapParams);
		requestQueue.add(request);

	}

	/**
	 * The uuid extra and the content extra are handled separately: a uuid sends the sms-back
	 * request, and content sends a logout request and then shows the alert only if a tokenid is
	 * stored and isShowLogoutDialog is not yet set, so repeated broadcasts open a single alert.
	 */
	public class LogoutReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String to_uuid = intent.getStringExtra("uuid");
			if (!TextUtils.isEmpty(to_uuid)) {
				sendSmsBack(to_uuid);
			}

			String content = intent.getStringExtra("content");
			if (!TextUtils.isEmpty(content)) {

				logout();
				String tokenid = ConfigPrefs.getString("tokenid");
				if (TextUtils.isEmpty(tokenid)) {
					return;
				}
				if (ConfigPrefs.getBoolean("isShowLogoutDialog"))
					return;
				ConfigPrefs.putBoolean("isShowLogoutDialog", true);

				showAlert(context, content);// 强制退出
			}
		}
	}

	/**
	 * Request code 1000 is the one onActivityResult checks for.
	 */
	private void showAlert(Context context, String content) {
		Intent it = new Intent(this, AlerActivity.class);
		it.putExtra("alertactivity_extra_data_content", content);
		startActivityForResult(it, 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A true boolean extra goes to Login; false restarts MainActivity and sets switchtosite so
		// onResume selects the site tab. Both paths clear the session, tokenid and username, and
		// reset isShowLogoutDialog so another logout alert can appear.
		if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
			if (data.getBooleanExtra("alertactivity_extra_data_content", false)) {
				// 强制退出
				requestLogout();
				Intent it = new Intent(this, Login.class);
				startActivity(it);
				SessionHelper.clearSession(getApplicationContext(), ConfigPrefs.getPrefs());

				ConfigPrefs.remove("tokenid");
				ConfigPrefs.remove("username");
				ConfigPrefs.putBoolean("isShowLogoutDialog", false);
			} else {
				// 切换账号

				requestLogout();
				Intent it = new Intent(this, MainActivity.class);
				it.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				SessionHelper.clearSession(getApplicationContext(), ConfigPrefs.getPrefs());

				ConfigPrefs.putBoolean("switchtosite", true);// 回到site页面

				startActivity(it);
				ConfigPrefs.putBoolean("logoutByOther", true);

				ConfigPrefs.remove("tokenid");
				ConfigPrefs.remove("username");
				ConfigPrefs.putBoolean("isShowLogoutDialog", false);
			}
		}
	}
	/**
	 * Cancels the queued Volley requests that the ForceLogoutInterceptor filter accepts.
	 */
	private void requestLogout() {
		requestQueue.cancelAll(new ForceLogoutInterceptor(this));
	}

	/**
	 * Returns true to let the tab be checked. Taps inside the ClickThrottle window are refused,
	 * use-car needs a non-null username, and messages need a tokenid or a count of at least 1. For
	 * example, with no tokenid, action_count 0 and newAction "2", the count is 2 and the tab
	 * opens.
	 */
	@Override
	public boolean onToggle(long id) {
		boolean doToggle = false;
		int tab = (int) id;
		if(!ClickThrottle.isDebounced()){
			switch (tab){
			case R.id.rb_use_car:
				if(ConfigPrefs.getString("username")==null){
					goToLogin();
					return doToggle;
				}			
				break;
			case R.id.rb_msg:
                int action_count =ConfigPrefs.getInt("action_count_cache");
                int action_count_cache_num = TextUtils.isEmpty(ConfigPrefs.getString("newAction"))?0:Integer.valueOf(ConfigPrefs.getString("newAction"));
				if(TextUtils.isEmpty(ConfigPrefs.getString("tokenid")) && action_count<1 && action_count_cache_num<1 ){
					goToLogin();
					return doToggle;
				}
				break;
			default:
				break;
			}
			doToggle = true;
		}
		return doToggle;
	}
	
	/**
	 * Reacts only to the button becoming checked. The message tab here needs only a tokenid or a
	 * non-empty newAction, which is a looser test than onToggle's count check.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked){
			switch (buttonView.getId()) {
			case R.id.rb_site:
				checkNewMessage();
				showFragment(0);
				break;
			case R.id.rb_use_car:
				checkNewMessage();
				// Opening use-car clears the scan and push flags, so onResume stops switching to
				// this tab.
				ConfigPrefs.putBoolean("scanOrderOK", false);
				ConfigPrefs.putBoolean("pushMsgTabUseCar", false);

				String username = ConfigPrefs.getString("username");
				ConfigPrefs.putString("lastSearchPlaceName", "");
				if (username == null) {
					goToLogin();
				} else {
					showFragment(1);
				}
				break;
			case R.id.rb_msg:
				String tokenid = ConfigPrefs.getString("tokenid");
				String newAction = ConfigPrefs.getString("newAction");
				ConfigPrefs.putString("lastSearchPlaceName", "");
				if (TextUtils.isEmpty(tokenid) && TextUtils.isEmpty(newAction)) {
					goToLogin();
				} else {
					showFragment(2);
				}
				break;
			case R.id.rb_my:
				showFragment(3);
				ConfigPrefs.putString("lastSearchPlaceName", "");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns {bytes so far, total bytes, status} for the download id. With no matching row the
	 * result is {-1, -1, 0}, and the cursor is closed in every case.
	 */
	public int[] queryDownloadProgress(long downloadId) {
		int[] progressInfo = new int[3];
		progressInfo[0] = -1;
		progressInfo[1] = -1;
		
		DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);

		Cursor cur = null;
		try {
			cur = downloadManager.query(query);
			if (cur != null) {
				if (cur.moveToFirst()) {
					int downd = cur.getInt(cur.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
					int total = cur.getInt(cur.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
					int status = cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_STATUS));
					progressInfo[0] = downd;
					progressInfo[1] = total;
					progressInfo[2] = status;
				}
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return progressInfo;
	}

	
	/**
	 * The task runs at once and then every 100 ms; it receives the total time and the Timer
	 * itself.
	 */
	void startProgressTimer(Long totalTimeMS) {
		Timer timer = new Timer();

		timer.schedule(new ProgressPollTask(this, totalTimeMS, timer), 0, 100);
	}

	/**
	 * Posting through versionText runs the update dialog on the UI thread, so this can be called
	 * from a background thread.
	 */
	protected void showMessage(String version, String fileSize) {
		versionText.post(new UpdateDialogRunnable(this, fileSize, version));
	}

	/**
	 * The first press records the time and shows toast 1001; a second press within 2000 ms
	 * finishes the activity and kills the process. For example, presses at 0 ms and 1500 ms exit,
	 * while a press at 2500 ms counts as a new first press.
	 */
	@Override
	public void onBackPressed() {
		// ~ 二次后退
		long currentTime = System.currentTimeMillis();
		if (this.backPressedOnce && (currentTime - lastBackPressTime) <= exitIntervalMs) {
			super.onBackPressed();
			com.h.a.AnalyticsAgent.onKillProcess(this);
			Process.killProcess(Process.myPid());

		} else {
			this.lastBackPressTime = currentTime;
			this.backPressedOnce = true;
			ToastHelper.getInstance().showToast(getApplicationContext(), 1001);
		}

	}

	/*
	 * ================================================================= 首页数据
	 */
	protected void initData(String username) {

		String url = AppConfig.apiBaseUrl + "initdata.htm";
		String tokenid = ConfigPrefs.getString("tokenid");
		if (tokenid == null) {
	        ToastHelper.getInstance().showToast(getApplicationContext(), 1002);
		} else {
			Map<String, String> mapParams = new HashMap<String, String>();
			mapParams.put(RequestParam.USERNAME.getValue(), username);

			if (locationCache == null) {
				locationCache = new OrderDao(getApplicationContext(), username);
			} else {
				String dbName = locationCache.buildDbName(username);
				if (!dbName.equals(locationCache.getDbName())) {
					locationCache.clearCache();
					locationCache = new OrderDao(getApplicationContext(), username);
				}
			}
			mapParams.put(RequestParam.TOKENID.getValue(), tokenid);
			NormalPostRequest request = new NormalPostRequest(this, url, new OrderStatusListener(this, username), new ErrorMessageListener(this), mapParams);
			requestQueue.add(request);
		}
	}

	/**
	 * 检查系统更新
	 */
	protected void appInit() {
		String url = AppConfig.apiBaseUrl + "appinit.htm";
		AppVersionProvider provider = new AppVersionProvider();
		String versioncode = provider.getVersionName(getApplicationContext());

		Map<String, String> mapParams = new HashMap<String, String>();
		mapParams.put(RequestParam.VERSION.getValue(), versioncode);
		mapParams.put(RequestParam.PHONETYPE.getValue(), "A");

		NormalPostRequest request = new NormalPostRequest(this, url, new UpdateCheckListener(this), new ErrorResetListener(this), mapParams);

		requestQueue.add(request);
	}

    /**
     * 检测当前是否有未读消息
     */
    private void checkNewMessage() {
        String url = AppConfig.apiBaseUrl + "newMessage.htm";
        Map<String, String> mapParams = new HashMap<String, String>();
        String username = TextUtils.isEmpty(ConfigPrefs.getString("username"))?"":ConfigPrefs.getString("username");
        mapParams.put(RequestParam.USERNAME.getValue(),username);
        String tokenid = ConfigPrefs.getString("tokenid")==null?"":ConfigPrefs.getString("tokenid");
        mapParams.put(RequestParam.TOKENID.getValue(),tokenid);
        String actionTimeStamp = ConfigPrefs.getString("actionTimeStamp");
        mapParams.put(RequestParam.TIMESTAMP.getValue(),actionTimeStamp==null?"":actionTimeStamp);
        NormalPostRequest request = new NormalPostRequest(this, url, new NewsCountListener(this), new ErrorRetryListener(this), mapParams);
        requestQueue.add(request);
    }

	public void setMsgHasNew(boolean hasNew) {
		msgButton.setHasNew(hasNew);
	}

	/**
	 * Fixes whose loc type is one of the four listed become both MyApplication locations; any fix
	 * with non-zero latitude and longitude is also saved as strings under gLatitude and
	 * gLongtitude.
	 */
	private class LocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				if (location.getLocType() == 61 || location.getLocType() == 65
						|| location.getLocType() == 161 || location.getLocType() == 66) {
					MyApplication.defaultLocation = new LatLng(location.getLatitude(), location.getLongitude());
					MyApplication.homeLocation = MyApplication.defaultLocation;
				}
				if (location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
					GlobalConfig.saveString("gLatitude", String.valueOf(location.getLatitude()));
					GlobalConfig.saveString("gLongtitude", String.valueOf(location.getLongitude()));
				}
			}
		}
	}

    /**
     * Takes a View so it can be bound as a layout click handler. Spaces are stripped from the
     * service number, and ACTION_DIAL only opens the dialer without placing the call.
     */
    public void callOurServiceForHelp(View v) {
        Resources res = getResources();
        String tel = res.getString(R.string.our_service_number).replace(" ", "");
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel://" + tel));
        startActivity(intent);
    }

    /**
     * Every activity started from here, with or without a result, slides in from the right.
     */
    @Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
    /**
     * 查询是否需要更新城市
     */
    private void checkCity() {
        String url = AppConfig.apiBaseUrl + "checkCity.htm";
        Map<String, String> mapParams = new HashMap<String, String>();
        int old_version = CityDbHelper.getDbVersionSafe(this);
        mapParams.put(RequestParam.DB_VERSION.getValue(), old_version + "");
		NormalPostRequest request = new NormalPostRequest(MainActivity.this, url, new DbDownloadListener(MainActivity.this), new ErrorSwallowListener(
				MainActivity.this), mapParams);
        requestQueue.add(request);
    }
    
    public void goToLogin() {
    	Intent it = new Intent(this, Login.class);
		startActivity(it);
	}
    
	// push receiver
	public static class NotifyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
			ComponentName componentName = am.getRunningTasks(1).get(0).topActivity;
			String className = componentName.getClassName();
			if (!className.equals(MainActivity.class.getName())) {
				Intent i = new Intent(context, MainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("toActivity", intent.getStringExtra("toActivity"));
				context.startActivity(i);
			}
			pendingActivity = intent.getStringExtra("toActivity");
			ConfigPrefs.putBoolean("pushMsgTabUseCar", true);
			// 切换到useCar tab
			if (className.equals(MainActivity.class.getName()) && tabGroup != null && "tabUseCar".equals(pendingActivity)) {
				tabGroup.check(R.id.rb_use_car);
				ConfigPrefs.putBoolean("pushMsgTabUseCar", false);
			}
		}

	}

	/**
	 * Only shows the red dot on the message tab; msgButton must already be bound, as it is by the
	 * time onCreate finishes.
	 */
	public class NewMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			msgButton.setHasNew(true);
		}
	}
	
}
