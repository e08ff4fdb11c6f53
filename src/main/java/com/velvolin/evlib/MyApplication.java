package com.velvolin.evlib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import com.baidu.mapapi.model.LatLng;
import com.igexin.sdk.PushManager;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.storage.SystemSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyApplication extends Application {
	/**已保存的activity*/
	private static List activities = new ArrayList();

	private static MyApplication instance;
	public static MyApplication getInstance() {
		return instance;
	}
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int appMode = 2;
	public static boolean locationEnabled = true;
	public static int retryLimit = 5;
	public static LatLng homeLocation = new LatLng(30.214761, 120.225365);
	public static LatLng defaultLocation = new LatLng(30.214761, 120.225365);

	@Override
	public void onCreate() {
		super.onCreate();

		if (instance == null) {
			SystemSettings.setNeedSplashShow(this, true);
			
			PushManager.getInstance().initialize(this.getApplicationContext());
			
			initScreenSize();
			com.nostra13.universalimageloader.core.ImageLoaderConfiguration config=com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
		}
		instance = this;
		
		ConfigPrefs.putString("lastSearchPlaceName","");
		if(ConfigPrefs.getString("timestamp")==null)
		{
			ConfigPrefs.putString("timestamp", "");
		}
		//赋初值
		initDefaultPrefs();
	}
	
	private void initDefaultPrefs()
	{
		// 设置的消息数量
		ConfigPrefs.putString("newAction", "0");
		ConfigPrefs.putString("keyNewMsg", "0");
		ConfigPrefs.putString("coupon", "0");
		if(TextUtils.isEmpty(ConfigPrefs.getString("actionTimeStamp")))
		{
			ConfigPrefs.putString("actionTimeStamp", "");
		}
	}
	/**
	 * 把Activity加入到静态变量中。
	 */
	public static void addActivity(Activity activity) {
		if(activity != null){
			activities.add(activity);
		}
	}
	/**
	 * 把保存的activity finish掉。
	 */
	public static void finishActivities() {
		if (activities.size() > 0) {
			for (Iterator iterator = activities.iterator(); iterator.hasNext();) {
				Activity activity = (Activity) iterator.next();
				activity.finish();
			}
		}
	}
	
	private void initScreenSize() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
	}
	
}
