package com.velvolin.evlib;

import android.os.Handler;
import android.os.Message;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;

class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity)
  {
      super();
      this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 101:
    	String i = ConfigPrefs.getString("username");
    	activity.initData(i);
      break;
    case 103:
      if (activity.currentFragment != null)
    	  activity.currentFragment.onOrderChecked();
      // 继续执行404的处理
    case 404:
      if (msg.what == 404)
      ToastHelper.getInstance().showError(activity.getApplicationContext(), 1000);
      if (activity.currentFragment != null)
      {
        ConfigPrefs.setSystemReady(true);
        activity.currentFragment.onRequestFailed();
      }
      break;
    default:
      break;
    }
  }
}
