/*
 * Drives the site-detail screen from the messages its network listeners send. Each message first
 * dismisses loading, then its what code picks the update: toasts, order info, a status tip linked
 * to a close action, or a rebuilt car list whose tap listener depends on the user's vehicle state.
 * Code 4, which the response listener always sends last, falls to default and so only dismisses
 * loading.
 */
package com.velvolin.evlib.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvolin.evlib.adapter.CollectSiteCarListAdapter;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;

class CollectSiteDetailHandler extends Handler {
	final CollectSiteDetail owner;
	
	CollectSiteDetailHandler(CollectSiteDetail owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// This comes before the switch, so every code, including unknown ones, hides the loading
		// indicator.
		owner.dismissLoading();
		switch (msg.what) {
			case 404:
				ToastHelper.getInstance().showNetworkError(owner.getApplicationContext(), 1000);
				break;
			case 100:
				owner.bindHeader();
				break;
			case 101:
				ToastHelper.getInstance().showToast(owner, 0, msg.obj, 3000);
				break;
			case 102:
				ToastHelper.getInstance().showToast(owner, 0, msg.obj, 3000);
				break;
			case 200053:
				owner.statusTipsText.setText("您有已预约的车辆>");
				owner.statusTipsText.setVisibility(View.VISIBLE);
				owner.statusTipsText.setOnClickListener(new CollectSiteDetailVehicleCloseListener(this));
				ToastHelper.getInstance().showToast(owner, 0, msg.obj, 3000);
				break;
			case 210034:
				// 提示用户有未完成的订单
				owner.statusTipsText.setText("您有未完成的订单>");
				owner.statusTipsText.setVisibility(View.VISIBLE);
				owner.statusTipsText.setOnClickListener(new CollectSiteDetailUnfinishedOrderListener(this));
				// 不中断，继续显示订单信息
			case 200034:
				if (!owner.enabled) {
					owner.showOrderInfo(owner.unpaidOrder);
				}
				break;
			case 210042:
				// Each list case makes a new adapter over the same owner.items; only the tap
				// listener differs.
				owner.carAdapter = new CollectSiteCarListAdapter(owner, owner.items, new CollectSiteDetailPendingItemListener(this));
				owner.carList.setAdapter(owner.carAdapter);
				owner.carAdapter.notifyDataSetChanged();
				owner.includeView.setVisibility(View.GONE);
				break;
			case 210050:	// 已预约的车
				// Needs owner.carData set before this message arrives. Some views are written
				// twice and the later text wins, so mileage reads "续航<n>KM" and price ends in "元".
				owner.includeView.setVisibility(View.VISIBLE);
				owner.carAdapter = new CollectSiteCarListAdapter(owner, owner.items, new CollectSiteDetailBookedItemListener(this));
				owner.carList.setAdapter(owner.carAdapter);
				owner.carAdapter.notifyDataSetChanged();
				owner.licensePlateText.setText(owner.carData.getLicensePlate());
				owner.mileageText.setText("续航里程" + owner.carData.getMileage() + "km");
				owner.priceText.setText(owner.carData.getPrice() + "");
				owner.orderCheck.setText("提车");
				// Images are cached in memory and on disk and decoded as RGB_565, which uses two
				// bytes per pixel instead of four.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();	
				ImageLoader.getInstance().displayImage(owner.carData.getImageUrl(), owner.iconImage, options);
				owner.carModelText.setText(owner.carData.getModel());
				owner.licensePlateText.setText(owner.carData.getLicensePlate());
				owner.seatsText.setText(owner.carData.getSeats() + "座");
				owner.powerTypeText.setText(owner.carData.getPowerType());
				owner.mileageText.setText("续航" + owner.carData.getMileage() + "KM");
				owner.automaticText.setText(owner.carData.getAutomatic());
				owner.priceText.setText(owner.carData.getPrice() + "元");
				owner.nightPriceText.setText(owner.carData.getNightPrice() + "元");
				owner.dayPriceText.setText(owner.carData.getDayPrice() + "元");
				owner.statusTipsText.setText("您有已预约的车辆>");
				owner.statusTipsText.setVisibility(View.VISIBLE);
				owner.statusTipsText.setOnClickListener(new CollectSiteDetailCloseListener(this));
				
				break;
			case 210049:
				owner.includeView.setVisibility(View.GONE);
				owner.carAdapter = new CollectSiteCarListAdapter(owner, owner.items, new CollectSiteDetailInUseItemListener(this));
				owner.carList.setAdapter(owner.carAdapter);
				owner.carAdapter.notifyDataSetChanged();
				owner.statusTipsText.setText("您有已预约的车辆>");
				owner.statusTipsText.setVisibility(View.VISIBLE);
				// This case shows the in-use list but reuses the booked-vehicle tip text, with a
				// close listener that behaves the same as the others.
				owner.statusTipsText.setOnClickListener(new CollectSiteDetailBookedCloseListener(this));
				break;
			case 210051:	// 进行中的车辆
				owner.includeView.setVisibility(View.GONE);
				owner.carAdapter = new CollectSiteCarListAdapter(owner, owner.items, new CollectSiteDetailOngoingItemListener(this));
				owner.carList.setAdapter(owner.carAdapter);
				owner.carAdapter.notifyDataSetChanged();
				owner.statusTipsText.setText("您有正在使用的车辆>");
				owner.statusTipsText.setVisibility(View.VISIBLE);
				owner.statusTipsText.setOnClickListener(new CollectSiteDetailOngoingCloseListener(this));
				break;
			case 300:
				// Reloads the car list, records hasorder, shows the server message as kind 1, and
				// then reloads the site detail for the same siteInfo id.
				owner.loadCars(owner.siteInfo.getSiteId());
				ConfigPrefs.putBoolean("hasorder", true);
				ToastHelper.getInstance().showToast(owner, 1, msg.obj, 3000);
				owner.loadSiteDetail(owner.siteInfo.getSiteId());
				break;
			case 302:
				ToastHelper.getInstance().showToast(owner, 0, msg.obj, 3000);
				break;
			case 303:
				ToastHelper.getInstance().showToast(owner, 0, msg.obj, 3000);
				break;
			case 201:
				ToastHelper.getInstance().showToast(owner, 0, msg.obj, 3000);
				break;
			default:
				break;
		}
	}
}
