/*
 * Handles the three row actions of the station car list built in MapEventHandler, each mapping the
 * row position into the fragment's tempList. One action books the car or sends the user to login.
 * One opens the station detail screen with distance and navigation data, and one posts a toast
 * saying the feature is not open. The fragment is reached as owner.owner.
 */
package com.velvolin.evlib.map;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.ProgressListener;
import com.velvolin.evlib.activity.CollectSiteDetail;
import com.velvolin.evlib.model.CarInfo;
import com.velvolin.evlib.model.NavigationInfo;
import com.velvolin.evlib.model.SiteDetailInfo;
import com.velvolin.evlib.model.SiteInfo;
import com.velvolin.evlib.storage.ConfigPrefs;

import java.math.BigDecimal;

class SiteListListener implements ProgressListener {
	final MapEventHandler owner;

	SiteListListener(final MapEventHandler handler) {
		super();
		owner = handler;
	}

	@Override
	public void onStart(final int position) {
		final String userName = ConfigPrefs.getString("username");
		// A null stored username means the user is not logged in. Otherwise the car on this row is
		// prebooked under that name.
		if (userName == null) {
			owner.owner.goToLogin();
		} else {
			CarInfo carInfo;
			carInfo = owner.owner.tempList.get(position);
			String carId = carInfo.getCarId();
			owner.owner.requestPrebooking(userName, carId);
		}
	}

	@Override
	public void onProgress(final int position) {
		CarInfo carInfo;
		String carId;
		carInfo = owner.owner.tempList.get(position);
		carId = carInfo.getStationId();
		SiteInfo info = new SiteInfo();
		info.setId(carId);
		// indexOf compares a probe SiteInfo carrying only the station id, using SiteInfo.equals.
		int index = owner.owner.siteList.indexOf(info);
		info = owner.owner.siteList.get(index);
		LatLng sp = new LatLng(info.getLatitude(), info.getLongitude());
		LatLng ep = new LatLng(MyApplication.defaultLocation.latitude,
				MyApplication.defaultLocation.longitude);
		// Straight-line distance from the station to defaultLocation. It is divided by 1000 and
		// rounded half-up to two places, so 1234.5 gives 1.23.
		double distance = DistanceUtil.getDistance(sp, ep);
		BigDecimal bd = new BigDecimal(distance / 1000.0);
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		double showdis = bd.doubleValue();

		Intent intent = new Intent(owner.owner.appContext,
				CollectSiteDetail.class);
		SiteDetailInfo sinfo = new SiteDetailInfo();
		sinfo.setStationId(info.getStationId());
		sinfo.setName(info.getName());
		sinfo.setAddress(info.getAddress());
		sinfo.setDistance((new StringBuilder(String.valueOf(showdis))).toString());
		// Navigation runs from defaultLocation to the station coordinates, with every coordinate
		// passed as a string.
		NavigationInfo navi = new NavigationInfo(
				(new StringBuilder(String.valueOf(MyApplication.defaultLocation.latitude)))
						.toString(),
				(new StringBuilder(String.valueOf(MyApplication.defaultLocation.longitude)))
						.toString(), sinfo.getName(), info.getLatitude() + "",
				info.getLongitude() + "", info.getName());
		intent.putExtra("sinfo", sinfo);
		intent.putExtra("navi", navi);
		owner.owner.hostContext
				.startActivity(intent);
		// After the detail screen starts, the map info window and all bottom panels are hidden.
		owner.owner.baiduMap.hideInfoWindow();
		owner.owner.bottomContainer.setVisibility(View.GONE);
		owner.owner.siteListContainer.setVisibility(View.GONE);
		owner.owner.orderOkLayout.setVisibility(View.GONE);
	}

	@Override
	public void onFinish(final int position) {
		// The toast task is posted to the list view's queue rather than shown directly.
		owner.owner.siteListContainer.post(new ShowNotOpenToastTask(
				SiteListListener.this));
	}
}
