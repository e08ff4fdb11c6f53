// Stand-in for the Baidu geocoder: reverse-geocodes a point to the nearest place of
// search.core.Places (within 50 km; farther means not found), answering asynchronously on the
// main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

	private static final double MAX_DISTANCE = 50000;

	final Handler handler = new Handler(Looper.getMainLooper());
	OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Answers only from the fixed list in Places within 50 km and fills in only the city, unlike
	 * Baidu's SDK, which asks its online geocoding service for a full address.
	 */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		Places.Place place = option.location == null ? null
				: Places.nearest(option.location, MAX_DISTANCE);
		if (place != null) {
			result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
			result.addressDetail.city = place.city;
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		handler.post(new ReverseGeoCodeRunnable(this, result));
		return true;
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}

class ReverseGeoCodeRunnable implements Runnable {
	final GeoCoder owner;
	final ReverseGeoCodeResult result;

	ReverseGeoCodeRunnable(GeoCoder owner, ReverseGeoCodeResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		if (owner.listener != null)
			owner.listener.onGetReverseGeoCodeResult(result);
	}
}
