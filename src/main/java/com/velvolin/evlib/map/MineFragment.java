/*
 * Renders the account tab: login state, nickname, masked username, authentication status, wallet
 * balance, coupon count, head image and the latest trip summary, plus entries that open the
 * related screens. Views first show values cached in ConfigPrefs. When both a username and a token
 * are stored, requestUserInfo sends a Volley POST. Its listener posts a UserInfoResponseTask to
 * the UI thread, which calls showUserInfo to refresh the views and write the new values back to
 * ConfigPrefs. The local head image comes from a per-user UserDao that is opened lazily and closed
 * in onDestroyView.
 */
package com.velvolin.evlib.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.HistoryOrderActivity;
import com.velvolin.evlib.activity.Login;
import com.velvolin.evlib.activity.MyCoupon;
import com.velvolin.evlib.activity.MyWallet;
import com.velvolin.evlib.activity.PersonalInfo;
import com.velvolin.evlib.database.dao.UserDao;
import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.CircleImageView;
import com.velvolin.evlib.ui.help.MyHelp;
import com.velvolin.evlib.ui.settings.MySettingMain;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.ImageUrlBuilder;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;
import com.velvolin.evlib.util.ValidationUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreateView inflates with a null root, which this annotation allows.
 */
@SuppressLint("InflateParams")
public class MineFragment extends TransitionFragment implements View.OnClickListener {
	/**
	 * Volley queue taken from the shared PrimaryRequestQueue; requestUserInfo adds its POST here.
	 */
	private RequestQueue requestQueue;
	private PrimaryRequestQueue requestManager; 
	private TextView nicknameText,usernameText;
	private View walletView, achievementView,discountView,helpView,settingsView,unloginView,loginView;
	private ImageView authentitionText;
	private RelativeLayout couponView;
	private TextView walletValueText,couponValueText;
	private View couponViewsplitView;
	/**
	 * Package-visible so the listener and toast task classes can post to it and read its context.
	 */
	View rootView;
	/**
	 * Package-visible because UserInfoResponseTask posts its follow-up display tasks to this view.
	 */
	CircleImageView headImageView;
	private Activity hostActivity;
	/**
	 * Application context, used by the toast tasks for server messages.
	 */
	Context appContext;
	/**
	 * Per-user store holding the cached head image; null until initUserDataCache finds a stored
	 * username.
	 */
	private UserDao userDataCache;
	/**
	 * Leaves context unset; only appContext is filled here.
	 */
	public MineFragment() {
		appContext = MyApplication.getInstance();
	}

	/**
	 * Opens a UserDao for the stored username if none exists yet. If the database name built from
	 * the USERNAME preference no longer matches the open store, it closes that store and opens a
	 * new one, so an account change switches stores. With no stored username and no open store,
	 * nothing happens and userDataCache stays null.
	 */
	private void initUserDataCache(Context context) {
		String username = ConfigPrefs.getString("username");
		if (!TextUtils.isEmpty(username) &&  (null ==userDataCache)) {
			userDataCache = new UserDao(context, username);
		}
		String temp = ConfigPrefs.getString(RequestParam.USERNAME.getValue());
		if (null != userDataCache && !userDataCache.buildDbName(temp).equals(userDataCache.getDbName())) {
			userDataCache.close();
			userDataCache = new UserDao(context, username);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set again here because the context-taking constructor does not set it.
		appContext=MyApplication.getInstance();
		// With a null root the view is not attached here; the fragment manager attaches the
		// returned view.
		rootView = inflater.inflate(R.layout.tab_my,null);
		// Fetched here as well as in onAttach, so the queue is ready before initViews may call
		// requestUserInfo.
		requestManager =PrimaryRequestQueue.getInstance(appContext);
		requestQueue = requestManager.getRequestQueue();
		initViews(rootView);
		return rootView;
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreateView, so the queue and the host activity used for onClick
		// intents are set first.
		requestManager = PrimaryRequestQueue.getInstance(appContext);
		requestQueue = requestManager.getRequestQueue();	
		hostActivity = activity;
	}
	private View topView;
	private View recentUseParent;
	private View helpServiceView;
	private TextView recentOrderText;
	private TextView noRecentOrderText;
	private View redView;
	
	/**
	 * Looks up the logged-in header views and registers this fragment as the click listener for
	 * the header and the recent-use row. initViews calls it before touching any of these fields.
	 */
	private void bindViews(View rootView){
		topView = rootView.findViewById(R.id.my_main_userhaslogin_top_view);
		authentitionText = (ImageView) rootView.findViewById(R.id.tab_my_haslogin_unthority_status_img);
		headImageView = (CircleImageView) rootView.findViewById(R.id.my_main_userhaslogin_pic_view);
		nicknameText = (TextView) rootView.findViewById(R.id.tab_my_haslogin_nickname);
		usernameText = (TextView) rootView.findViewById(R.id.tab_my_haslogin_username);
		recentOrderText = (TextView) rootView.findViewById(R.id.tab_my_haslogin_hasrecorder);
		noRecentOrderText = (TextView) rootView.findViewById(R.id.tab_my_haslogin_norecorder);
		recentUseParent = rootView.findViewById(R.id.my_main_recently_use_parent);

		topView.setOnClickListener(this);
		recentUseParent.setOnClickListener(this);
	}
	
	/**
	 * Binds every view, then fills it only from ConfigPrefs. With no token it shows the signed-out
	 * panel; otherwise it shows the nickname, masked username, auth icon, balance, coupon count
	 * and cached trip summary. Click listeners are set after the values. When a token is stored,
	 * the head image load and the server refresh start last.
	 */
	private void initViews(View rootView) {
		bindViews(rootView);
		walletView = rootView.findViewById(R.id.my_main_wallet_view);
		walletValueText = (TextView) rootView.findViewById(R.id.my_main_wallet_hint_view);
		redView = rootView.findViewById(R.id.iv_red_point);
		couponViewsplitView=rootView.findViewById(R.id.view_view);
		couponView = (RelativeLayout) rootView.findViewById(R.id.my_main_coupon_view);
		couponValueText=(TextView) rootView.findViewById(R.id.tv_couponCount);
		String username = ConfigPrefs.getString("username");
		String token = ConfigPrefs.getString("tokenid");
		// The wallet and coupon rows need both a username and a token; if either is missing, they
		// are hidden.
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(token)) {
			walletView.setVisibility(View.GONE);
			couponView.setVisibility(View.GONE);
		}

		achievementView = rootView.findViewById(R.id.my_main_achievement_view);
		discountView = rootView.findViewById(R.id.my_main_discount_view);
		helpView = rootView.findViewById(R.id.my_main_help_view);
		settingsView = rootView.findViewById(R.id.my_main_settings_view);
		unloginView=rootView.findViewById(R.id.tab_my_unlogin_id);
		loginView=rootView.findViewById(R.id.tab_my_haslogin_id);
		username = ConfigPrefs.getString("username");
		helpServiceView = rootView.findViewById(R.id.my_main_helpservice_view);		helpServiceView.setOnClickListener(this);
		
		// The login panels depend on the token alone, so a token without a username still shows
		// the logged-in panel.
		if (TextUtils.isEmpty(token)) {
			unloginView.setVisibility(View.VISIBLE);
			loginView.setVisibility(View.INVISIBLE);
		}else{
			unloginView.setVisibility(View.INVISIBLE);
			loginView.setVisibility(View.VISIBLE);
			String nickname = ConfigPrefs.getString(RequestParam.NICKNAME.getValue());
			// A null nickname shows the placeholder text; an empty one is shown as it is.
			if (null !=nickname) {
				nicknameText.setText(nickname);
			} else {
				nicknameText.setText("未设置");
			}
			
			String userName = ConfigPrefs.getString(RequestParam.USERNAME.getValue());
			if (null == userName) {
				usernameText.setText("");
			} else {
				usernameText.setText(ValidationUtil.maskPhone(userName));
			}
			
			// This icon id also drives showAuthStatus below, which may replace the nickname text.
			int imageId = PersonalInfo.AuthStatus.getStatusIcon(ConfigPrefs.getString("authenticationStatus"));
			authentitionText.setImageResource(imageId);
			
			String totalAccount = ConfigPrefs.getString(RequestParam.TOTALACCOUNT.getValue());
			// The balance is shown with two decimals followed by the unit, e.g. "12.5" becomes
			// "12.50元". An empty value leaves the text unchanged.
			if (!TextUtils.isEmpty(totalAccount)) {
				double account = Double.valueOf(totalAccount);
				totalAccount = String.format("%.2f", account);
				walletValueText.setText(totalAccount + "元");
			}
			
			String couponCount = ConfigPrefs.getString(RequestParam.COUPONCOUNT.getValue());
			// An empty coupon count shows zero coupons.
			if (!TextUtils.isEmpty(couponCount)) {
				couponValueText.setText(couponCount+"张");
			} else {
				couponValueText.setText("0张");
			}
			
			String recentUseInfo = ConfigPrefs.getString("keyRecentlyUsedInfo");
			// Shows the summary cached by showUserInfo; without one, the no-record text keeps its
			// layout state.
			if (!TextUtils.isEmpty(recentUseInfo)) {
				recentOrderText.setText(recentUseInfo);
				recentOrderText.setVisibility(View.VISIBLE);
				noRecentOrderText.setVisibility(View.GONE);
			}		
			// Runs after the nickname is set because it may overwrite it with a status label.
			showAuthStatus(imageId);
		}
		
		walletView.setOnClickListener(this);
		achievementView.setOnClickListener(this);
		discountView.setOnClickListener(this);
		helpView.setOnClickListener(this);
		settingsView.setOnClickListener(this);
		unloginView.setOnClickListener(this);
		couponView.setOnClickListener(this);
		
		// Both calls need the token, and requestUserInfo also returns early without a stored
		// username.
		if (!TextUtils.isEmpty(token)) {
			loadHeadImage();
			requestUserInfo();
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		String username = ConfigPrefs.getString("username");
		String token = ConfigPrefs.getString("tokenid");
		String couponCount = ConfigPrefs.getString("coupon");
				
		// The red dot shows for any stored coupon value other than empty or "0", e.g. "3" shows it
		// and "0" hides it.
		if (!TextUtils.isEmpty(couponCount)&&!"0".equals(couponCount)) {

			redView.setVisibility(View.VISIBLE);
		} else {
			redView.setVisibility(View.GONE);
		}
		
		// Signed out: hides the wallet and coupon rows, resets the nickname to the placeholder and
		// shows the no-record text.
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(token)) {
			walletView.setVisibility(View.GONE);
			couponView.setVisibility(View.GONE);
			nicknameText.setText("未设置");
			noRecentOrderText.setVisibility(View.VISIBLE);
			recentOrderText.setVisibility(View.GONE);
			usernameText.setVisibility(View.GONE);
		} else {
			walletView.setVisibility(View.VISIBLE);
			couponView.setVisibility(View.VISIBLE);
			couponViewsplitView.setVisibility(View.VISIBLE);
		}
		
		if (TextUtils.isEmpty(token)) {
			unloginView.setVisibility(View.VISIBLE);
			loginView.setVisibility(View.INVISIBLE);
			// Without a token, the default picture replaces any earlier head image.
			headImageView.setImageDrawable(headImageView.getResources().getDrawable(R.drawable.user_pic));
		}else{
			unloginView.setVisibility(View.INVISIBLE);
			loginView.setVisibility(View.VISIBLE);
		}
		// Either value starts the refresh. However, loadHeadImage returns without a token and
		// requestUserInfo returns unless both are stored, so a username alone loads and requests
		// nothing.
		if (!TextUtils.isEmpty(username) || !TextUtils.isEmpty(token)) {
			loadHeadImage();
			requestUserInfo();
		}
	}
	
	/**
	 * Shows the head image in two steps. First it shows the bitmap cached in the user's UserDao.
	 * Then it loads the stored headshot path, turned into a full URL, through ImageLoader, which
	 * replaces the cached bitmap when it arrives. The finally block runs that second step even
	 * when reading the local cache throws.
	 */
	private void loadHeadImage(){
		// 加载头像，本地缓存的图像
		String token = ConfigPrefs.getString(RequestParam.TOKENID.getValue());
		// Without a token, neither the local store nor the remote image is read.
		if (TextUtils.isEmpty(token)) {
			return;
		}
		try {
			// settingsView is bound by initViews, so this call needs initViews to have run.
			initUserDataCache(settingsView.getContext());
			if (null != userDataCache) {
				Bitmap headshotBitmap = userDataCache.getBitmap("headshot");
				if (headshotBitmap != null) {
					headImageView.setImageBitmap(headshotBitmap);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 图像url，从后台获取
			String headshotUrl = ConfigPrefs.getString(RequestParam.HEADSHOT.getValue());
			if (!TextUtils.isEmpty(headshotUrl)) {
				headshotUrl = ImageUrlBuilder.toDisplayUrl(headshotUrl); // 此处显示的图像url为完整路径
				ImageLoader.getInstance().displayImage(headshotUrl, headImageView, imageOptions);
			}
		}
	}
	
	/**
	 * Options shared by both head image loads: cached in memory and on disk, decoded as RGB_565.
	 * Field initialisers run at construction, so this is set before loadHeadImage runs, even
	 * though it is declared below.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Fills the recently-used string resource with mileage and money, then appends one of four
	 * violation suffixes for codes "1" to "4". Any other code, such as "0" or null, adds nothing;
	 * e.g. code "4" with mileage "12" appends the last suffix after the formatted text.
	 */
	private String buildRecentUseInfo(String infringement, String mileage, String money) {
		String recentUseInfo = String.format(rootView.getResources().getString(R.string.my_main_recently_use_info), mileage, money);
		if ("1".equals(infringement)) {
			recentUseInfo += "违章核查中";
		} else if ("2".equals(infringement)) {
			recentUseInfo += "违章待处理";
		} else if ("3".equals(infringement)) {
			recentUseInfo += "违章已处理";
		} else if ("4".equals(infringement)) {
			recentUseInfo += "无违章";
		}
		return recentUseInfo;
	}
	
	/**
	 * Makes the auth icon visible, except for the three states with the unauthority,
	 * authority_failed and authoritying drawables. Those hide the icon and put a status label in
	 * the nickname field instead. Any other icon id keeps the icon visible and leaves the nickname
	 * unchanged.
	 */
	private void showAuthStatus(int imageId){
		authentitionText.setVisibility(View.VISIBLE);
		switch (imageId) {
		case R.drawable.unauthority:
			authentitionText.setVisibility(View.INVISIBLE);
			nicknameText.setText("未认证");
			break;
		case R.drawable.authority_failed:
			authentitionText.setVisibility(View.INVISIBLE);
			nicknameText.setText("认证失败");
			break;
		case R.drawable.authoritying:
			authentitionText.setVisibility(View.INVISIBLE);
			nicknameText.setText("认证审核中");
			break;
		}					
	}
	
	/**
	 * Set by UserInfoResponseTask when the response has a recent order; onClick opens the order
	 * history only while this is non-null.
	 */
	OrderInfo recentOrder;
	/**
	 * Show user info, head image and recently used info (if available) are rendered from the
	 * server. Most importantly, authentication status is shown by displaying an image.
	 * @param userInfo user data returned by the server
	 * @param hasDbOrder whether the data contains a recent order
	 */
	final void showUserInfo(JSONObject userInfo, boolean hasDbOrder) {
		// A null object changes nothing.
		if (null != userInfo) {
			try {
				// The six reads come before any write, so a missing key among them throws
				// JSONException and leaves prefs and views untouched. A missing order key further
				// down leaves the earlier writes in place.
				String couponCount = userInfo.getString(RequestParam.COUPONCOUNT.getValue());
				String nickname = userInfo.getString(RequestParam.NICKNAME.getValue());
				String username = userInfo.getString(RequestParam.USERNAME.getValue());
				String authstatus = userInfo.getString(RequestParam.STATUS.getValue());
				String headshotUrl = userInfo.getString(RequestParam.HEADSHOT.getValue());
				String totalAccount = userInfo.getString(RequestParam.TOTALACCOUNT.getValue());
				ConfigPrefs.putString(RequestParam.TOTALACCOUNT.getValue(), totalAccount);
				ConfigPrefs.putString(RequestParam.COUPONCOUNT.getValue(), couponCount);
				ConfigPrefs.putString("authenticationStatus", authstatus);
				
				int imageId = PersonalInfo.AuthStatus.getStatusIcon(authstatus);				
				authentitionText.setImageResource(imageId);
				if (!TextUtils.isEmpty(headshotUrl)){
					// Stored as a path via toStoredPath; loadHeadImage later rebuilds the display
					// URL with toDisplayUrl.
					ConfigPrefs.putString(RequestParam.HEADSHOT.getValue(), ImageUrlBuilder.toStoredPath(headshotUrl));
				}
				if (!TextUtils.isEmpty(totalAccount)) {
					double account = Double.valueOf(totalAccount);
					totalAccount = String.format("%.2f", account);
					walletValueText.setText(totalAccount + "元");
				}
				// Here the server value is displayed as received, while loadHeadImage builds the
				// URL from the stored path.
				if (!TextUtils.isEmpty(headshotUrl)) {
					// 图像url，从后台获取,此处不用完整路径
					ImageLoader.getInstance().displayImage(headshotUrl, headImageView, imageOptions);
				}
				// With an order, the trip values are cached and the summary replaces the no-record
				// text. Without one, only the cached summary is removed, so the views keep what
				// they already showed.
				if (hasDbOrder) {
					String mileage = userInfo.getString(RequestParam.DISTANCE.getValue());
					String money = userInfo.getString(RequestParam.PAYMONEY.getValue());
					String infringement = userInfo.getString(RequestParam.INFRINGESTATUS.getValue());
					ConfigPrefs.putString(RequestParam.DISTANCE.getValue(), mileage);
					ConfigPrefs.putString(RequestParam.PAYMONEY.getValue(), money);
					ConfigPrefs.putString(RequestParam.INFRINGESTATUS.getValue(), infringement);
					String recentUseInfo = buildRecentUseInfo(infringement, mileage, money);
					ConfigPrefs.putString("keyRecentlyUsedInfo", recentUseInfo);
					recentOrderText.setText(recentUseInfo);
					recentOrderText.setVisibility(View.VISIBLE);
					noRecentOrderText.setVisibility(View.GONE);
				} else {
					ConfigPrefs.remove("keyRecentlyUsedInfo");
				}
				unloginView.setVisibility(View.INVISIBLE);
				loginView.setVisibility(View.VISIBLE);
				// The nickname is set before showAuthStatus so that an auth label can take its
				// place.
				ConfigPrefs.putString(RequestParam.NICKNAME.getValue(), nickname);
				nicknameText.setText(TextUtils.isEmpty(nickname) ? "未设置" : nickname);
				showAuthStatus(imageId);
				usernameText.setVisibility(View.VISIBLE);
				usernameText.setText(null == username ? "" : ValidationUtil.maskPhone(username));
				walletView.setVisibility(View.VISIBLE);
				couponView.setVisibility(View.VISIBLE);
				couponViewsplitView.setVisibility(View.VISIBLE);
				// The count comes straight from the response, so an empty value shows just the
				// unit, unlike initViews, which shows zero.
				couponValueText.setText(couponCount+"张");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Routes taps to the matching screen. The header and signed-out panel open PersonalInfo only
	 * when the username is non-null and the token non-empty; otherwise they open Login.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		final String token = ConfigPrefs.getString(RequestParam.TOKENID.getValue());
		switch (v.getId()) {
		case R.id.my_main_userhaslogin_top_view:
          case R.id.my_main_user_pic_view:
          case R.id.tab_my_unlogin_id:
		    if (null != ConfigPrefs.getString("username") && !TextUtils.isEmpty(token)) {
			    intent = new Intent(hostActivity, PersonalInfo.class);
			    startActivity(intent);
		    } else {
			    intent = new Intent(hostActivity, Login.class);
			    startActivity(intent);
			    // startActivity only queues the launch, so this flag is written before Login
			    // starts.
			    ConfigPrefs.putBoolean("backFromTabMy", true);
		    }
		    break;
		
		  case R.id.my_main_wallet_view:
			  intent = new Intent(hostActivity, MyWallet.class);
			  startActivity(intent);
			  break;
	
		case R.id.my_main_coupon_view:
			intent = new Intent(hostActivity, MyCoupon.class);
			intent.putExtra("comeFrom", false);
			startActivity(intent);
			break;
		case R.id.my_main_help_view:
			intent = new Intent(hostActivity, MyHelp.class);
			startActivity(intent);
			break;
		case R.id.my_main_helpservice_view:
			callOurServiceForHelp();
			break;
		case R.id.my_main_settings_view:
			intent = new Intent(hostActivity, MySettingMain.class);
			startActivity(intent);
			break;
		case R.id.my_main_recently_use_parent:
			// make sure the recentOrderText has been set to visible
			if (null != recentOrderText && View.VISIBLE == recentOrderText.getVisibility() && null != recentOrder) {
				intent = new Intent(context, HistoryOrderActivity.class);
				intent.putExtra("historyoderinfo", recentOrder);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	// 拨打客服电话
	private void callOurServiceForHelp() {
		// Spaces in the number resource are removed before building the tel URI. ACTION_DIAL opens
		// the dialer with the number filled in and does not place the call.
		String phoneNo = getResources().getString(R.string.our_service_number).replace(" ", "");
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + phoneNo));
		startActivity(intent);
	}
	
	/**
	 * Set only by the context-taking constructor; used for the POST request and the order history
	 * intent.
	 */
	private Context context;
	
	public  MineFragment(Context context) {
		this.context = context;
	}
	
	/**
	 * Posts the username and token to the user endpoint, and sends nothing unless both are stored.
	 * The Volley callbacks post to rootView: UserInfoResponseTask parses a success, and an error
	 * shows a toast through ShowNetworkErrorTask.
	 */
	protected void requestUserInfo() {
		String uri = AppConfig.apiBaseUrl + "user.htm";
		String token = ConfigPrefs.getString(RequestParam.TOKENID.getValue());
		String name = ConfigPrefs.getString("username");
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(token)) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put(RequestParam.USERNAME.getValue(), name);  
		params.put(RequestParam.TOKENID.getValue(), token);
		NormalPostRequest postRequest = new NormalPostRequest(context, uri,
				new UserInfoListener(this), new NetworkErrorListener(this), params); // 通过volley添加请求
		requestQueue.add(postRequest);
	}

	@Override
	public void onDestroyView() {
		// Closes the per-user store opened through loadHeadImage, if one was opened.
		super.onDestroyView();
		if (null != userDataCache) {
			userDataCache.close();
		}
	}
}
