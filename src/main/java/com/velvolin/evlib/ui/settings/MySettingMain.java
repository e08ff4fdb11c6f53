/*
 * The activity wires seven clickable rows to itself and dispatches on view ID in onClick. The
 * update check and logout each add a NormalPostRequest to the shared Volley queue, and their
 * listeners post Runnables through versionText or send Messages to messageHandler, so dialogs and
 * toasts change on the UI thread. The version label is both that post target and the display of
 * the installed version or the pending-update notice. The loadingItem row covers the update check,
 * while the modal loadingDialog covers logout.
 */
package com.velvolin.evlib.ui.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.android.volley.RequestQueue;
import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.About;
import com.velvolin.evlib.activity.Advice;
import com.velvolin.evlib.activity.BaseActivity;
import com.velvolin.evlib.activity.ShareActivity;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.CustomDialog;
import com.velvolin.evlib.ui.LoadingItem;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.AppVersionProvider;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings page: share, rate, feedback, about, update check and logout.
 */
public class MySettingMain extends BaseActivity implements OnClickListener {

	/**
	 * Package-private views read by the listener and task classes of this package; versionText is
	 * also their handle for posting work to the UI thread.
	 */
	LinearLayout backView;
	View shareView, encourageView, feedbackView, aboutView, updateView, logoutView;
	LoadingItem loadingItem;
	TextView versionText;
	
	/**
	 * At most one logout spinner is kept: showLoadingDialog dismisses any showing one before
	 * creating another, and dismissLoadingDialog clears the field.
	 */
	private LoadingDialog loadingDialog;
	private RequestQueue requestQueue;
	private PrimaryRequestQueue requestManager;
	/**
	 * Created with the activity, so the no-argument Handler binds to the looper of the
	 * constructing thread; the version listeners send codes 103 and 404 here.
	 */
	Handler messageHandler = new MessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mysettings_layout);
		// ShareSDK is initialised with this activity before the share row can open ShareActivity.
		ShareSDK.initSDK(this);
		
		// The queue comes from the PrimaryRequestQueue singleton obtained with the application
		// context; both the update check and logout add to it.
		requestManager = PrimaryRequestQueue.getInstance(getApplicationContext());
		requestQueue = requestManager.getRequestQueue();
		
		backView = (LinearLayout) findViewById(R.id.mysettings_back_view);
		shareView = findViewById(R.id.my_settings_share_view);
		encourageView = findViewById(R.id.my_settings_encourage_view);
		feedbackView = findViewById(R.id.my_settings_feedback_view);
		aboutView = findViewById(R.id.my_settings_about_view);
		updateView = findViewById(R.id.my_settings_update_view);
		logoutView = findViewById(R.id.my_settings_logout_view);
		
		// Only a null username hides the logout row; an empty string keeps it visible, though
		// logout() then returns without sending anything.
		if(ConfigPrefs.getString("username") == null) {
			logoutView.setVisibility(View.GONE);
		}
		
		loadingItem = (LoadingItem) findViewById(R.id.ll_loading);
		
		versionText = (TextView) findViewById(R.id.tv_version);
		// The label shows "V" plus the version name, e.g. "V2.1" for "2.1"; when the name is null
		// the layout's own text stays.
		String versionName = new AppVersionProvider().getVersionName(getApplicationContext());
		if(versionName != null){
			versionText.setText("V" + versionName);
		}
		
		// When an earlier check stored isNeedUpdate=true, the version text becomes a red notice
		// with a 16x16 dot on its left; setBounds is required because setCompoundDrawables uses
		// the drawable's current bounds, unlike the WithIntrinsicBounds variant.
		if(ConfigPrefs.getBoolean("isNeedUpdate")) {
			Drawable drawable = getResources().getDrawable(R.drawable.cicle_red);
			drawable.setBounds(0, 0, 16, 16);
			
			versionText.setText("有新版本可用");
			versionText.setTextColor(getResources().getColor(R.color.notify_red));
			versionText.setCompoundDrawables(drawable, null, null, null);
		}
		
		backView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		encourageView.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		updateView.setOnClickListener(this);
		logoutView.setOnClickListener(this);
	}
	
	/**
	 * <pre>
	 * 显示更新对话框
	 * param string renewalMsg 对话框显示字符串
	 * param string renewalCoerce 是强制退出还是警告更新
	 * </pre>
	 */
	protected void showUpdateDialog(String renewalMsg, String renewalCoerce) {
		// Callable from a network callback: the dialog is built later on the UI thread, and the
		// task takes the coerce flag before the message, the reverse of this method's order.
		versionText.post(new UpdateDialogTask(this, renewalCoerce, renewalMsg));
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		// IDs without a case do nothing; the update row shows loadingItem before sending the
		// check, and each result path of that check hides it again.
		switch (v.getId()) {
		case R.id.mysettings_back_view:
			finish();
			break;
		case R.id.my_settings_share_view:
			intent = new Intent(this, ShareActivity.class);
			startActivity(intent);
			break;
		case R.id.my_settings_encourage_view:
			openMarket(this);
			break;
		case R.id.my_settings_update_view:
			loadingItem.setVisibility(View.VISIBLE);
			checkForUpdate();
			break;
		case R.id.my_settings_feedback_view:
			intent = new Intent(this, Advice.class);
			startActivity(intent);
			break;
		case R.id.my_settings_about_view:
			intent = new Intent(this, About.class);
			startActivity(intent);
			break;
		case R.id.my_settings_logout_view:
			showLogoutDialog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Open the application's page in an app market, if one is installed.
	 * @param context
	 */
	private void openMarket(Context context) {

		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		List<ResolveInfo> infos = context.getPackageManager()
				.queryIntentActivities(intent,PackageManager.GET_INTENT_FILTERS);

		if (infos != null && infos.size() > 0) {
			startActivity(intent);
		}
	}

	
	/**
	 * create a dialog for user to logout or cancel.
	 */
	public void showLogoutDialog() {
		String logOutHint = getResources().getString(R.string.logout_hint);
		
		//build a dialog contains two buttons. Add some click event for them.
		View view = LayoutInflater.from(this).inflate(R.layout.confirm_dialog, null);
		 TextView contentText = (TextView) view.findViewById(R.id.tv_content);
		 contentText.setText(logOutHint);
		 
		 TextView titleText = (TextView) view.findViewById(R.id.confirm_title);
		 titleText.setText("确定退出登录吗?");
		 
		 // setCancelable(false) means Back cannot close the dialog; only its two buttons do, and
		 // each cancels it itself.
		 final AlertDialog alertDialog = new CustomDialog(this, R.style.CustomTransparentDialog, view);
		 alertDialog.setCancelable(false);
		 TextView okButton = (TextView) view.findViewById(R.id.tv_ok);
		 TextView cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
		 
		 okButton.setOnClickListener(new LogoutConfirmListener(this, alertDialog));

		cancelButton.setOnClickListener(new DialogCancelListener(this, alertDialog));
		alertDialog.show();
	}

	
	/**
	 * Check if there is a new version.
	 */
	protected void checkForUpdate() {
		 // Posts the installed version name and phone type "a" to appinit.htm; the reply goes to
		 // VersionResponseListener, and network errors go to VersionErrorListener.
		 String newUrl = AppConfig.apiBaseUrl + "appinit.htm";
		 
		 String version = new AppVersionProvider().getVersionName(getApplicationContext());
		 Map<String, String> param = new HashMap<String, String>();
		 param.put(RequestParam.VERSION.getValue(), version);
		 param.put(RequestParam.PHONETYPE.getValue(), "a");
		 NormalPostRequest versionRequerst = new NormalPostRequest(this, newUrl, new VersionResponseListener(this), new VersionErrorListener(this), param);
		 requestQueue.add(versionRequerst);
	}
	
	/**
	 * make an asynchronous network connection to logout.
	 */
	protected void logout() {
		String tokenID = ConfigPrefs.getString("tokenid");
		String userName = ConfigPrefs.getString("username");
		
		// Nothing is sent and no loading dialog appears unless both username and token are
		// non-empty; the confirm dialog then just closes.
		if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(tokenID)) {
			return;
		}
		
		//add a loading dialog to show user loading status.
		showLoadingDialog();
		
		//send a request to logout, call for logoutResponseListener.
		String url = AppConfig.apiBaseUrl + "logout.htm";
		Map<String, String> param = new HashMap<String, String>();
		param.put(RequestParam.USERNAME.getValue(), (userName == null ? "" : userName));
		param.put(RequestParam.TOKENID.getValue(), (tokenID == null ? "" : tokenID));
		NormalPostRequest logoutRequest = new NormalPostRequest(getApplicationContext(), url, new LogoutResponseListener(this), new LogoutErrorListener(this), param);
		// The loading dialog shown above is dismissed by DismissLoadingTask after any response, or
		// by LogoutErrorTask on a network error.
		requestQueue.add(logoutRequest);
	}
	
	/**
	 * dismiss the loading dialog.
	 */
	final void dismissLoadingDialog() {
		// With no dialog, or one no longer showing, this does nothing, so both logout result paths
		// can call it.
		if(loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * show the loading dialog.
	 */
	private void showLoadingDialog() {
		//make sure there's only one loading dialog.
		if(loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		
		loadingDialog = LoadingDialog.showLoading(MySettingMain.this);
		loadingDialog.setMessage("加载中...");
		loadingDialog.show();
	}
}
