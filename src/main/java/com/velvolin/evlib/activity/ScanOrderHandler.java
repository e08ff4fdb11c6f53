/*
 * Turns result codes posted by the scan-order response and error listeners into UI work: toasts,
 * filling the car detail views, saving flags in ConfigPrefs, closing the screen, or opening the
 * history and prepay screens. The listeners copy the car details into activity fields before they
 * post, so each case here only reads those fields. Every message hides the progress dialog first,
 * whatever its code.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;

class ScanOrderHandler extends Handler {
	final ScanOrder activity;
	ScanOrderHandler(ScanOrder t){
		activity = t;
	}
	@Override
	public void handleMessage(Message msg) {
		// This runs before the switch, so the spinner also goes away for unknown codes that fall
		// through to default.
		activity.dismissProgressDialog();
		switch (msg.what) {
		case 100:
			ToastHelper.getInstance().showToast(activity.getApplicationContext(), 1,
					msg.obj, 3000);
			// The "scanOrderOK" flag is written before finish, so it is already set once this
			// screen has closed.
			ConfigPrefs.putBoolean("scanOrderOK", true);
			activity.finish();
			break;
		case 101:
			ToastHelper.getInstance().showToast(activity.getApplicationContext(), 0, msg.obj, 3000);
			break;

		case 108:
			// 获取空车信息，更新UI
			activity.orderButton.setText("预约");
			// Code 108 leaves the button enabled for booking; case 109 below fills the same views
			// but disables the button.
			activity.orderButton.setEnabled(true);
			// Car images are cached in memory and on disk and decoded as RGB_565, which uses two
			// bytes per pixel instead of four.
			DisplayImageOptions optionsIcon = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)												
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
			ImageLoader.getInstance().displayImage(activity.bigImage, activity.carImage, optionsIcon);
			// For example, carType "X" with seats "5" is shown as "X 5座".
			activity.carTypeText.setText(activity.carType+" "+activity.seats+"座");
			activity.plateIdText.setText(activity.plateId);
			activity.electricityText.setText(activity.electricity+"%");// 电量
			activity.distanceText.setText(activity.distanceKm+"km");
			activity.priceText.setText(activity.price+"元/小时");
			break;

		case 109:
			// 更新UI
			activity.orderButton.setText("车辆已被预约");
			activity.orderButton.setEnabled(false);
			
			DisplayImageOptions optionsIcon3 = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)												
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
			ImageLoader.getInstance().displayImage(activity.bigImage, activity.carImage, optionsIcon3);
			activity.carTypeText.setText(activity.carType+" "+activity.seats+"座");
			activity.plateIdText.setText(activity.plateId);
			activity.electricityText.setText(activity.electricity+"%");// 电量
			activity.distanceText.setText(activity.distanceKm+"km");
			activity.priceText.setText(activity.price+"元/小时");
			break;
			
		case 200:
			ConfigPrefs.putBoolean("scanResult", true);
			activity.finish();
			break;
		case 404:
			ToastHelper.getInstance().showNetworkError(activity.getApplicationContext(), 1000);
			break;
		case 8000:
			ToastHelper.getInstance().showToast(activity.getApplicationContext(), 1, msg.obj, 3000);
			break;
	
		case 200051:
			ToastHelper.getInstance().showToast(activity.getApplicationContext(), 1, msg.obj, 3000);
			activity.finish();
			break;
		case 210029:
			Intent intentHistory= new Intent(activity, HistoryOrderActivity.class);
			intentHistory.putExtra("historyoderinfo", activity.emptyCarInfo);
			activity.startActivity(intentHistory);
			break;
		case 210034:
			// msg.obj must be an OrderInfo here; ScanOrderResponseListener posts 210034 with the
			// carInfo it has just built.
			activity.showPrePayDialog((OrderInfo)msg.obj);
			break;
			
		default:
			break;
		}
	}
	
}
