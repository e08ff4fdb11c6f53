// Stand-in for the Baidu POI search: searches the place list in search.core.Places by keyword
// (in name or address) and city, and answers asynchronously on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	final Handler handler = new Handler(Looper.getMainLooper());
	OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Matches the keyword only as a case-insensitive substring of a name or address in the fixed
	 * list in Places, unlike Baidu's SDK, which sends the search to its online POI service.
	 */
	public boolean searchInCity(PoiCitySearchOption option) {
		String keyword = option.keyword == null ? "" : option.keyword.trim().toLowerCase();
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (Places.Place place : Places.all()) {
			if (keyword.length() == 0 || !sameCity(place.city, option.city))
				continue;
			if (place.name.toLowerCase().contains(keyword)
					|| place.address.toLowerCase().contains(keyword)) {
				PoiInfo info = new PoiInfo();
				info.name = place.name;
				info.address = place.address;
				info.location = place.location;
				info.type = place.type;
				found.add(info);
			}
		}
		int from = option.pageNum * option.pageCapacity;
		PoiResult result = new PoiResult();
		if (from < found.size()) {
			result.pois = new ArrayList<PoiInfo>(found.subList(from,
					Math.min(found.size(), from + option.pageCapacity)));
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		handler.post(new PoiResultRunnable(this, result));
		return true;
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	/** "杭州市" and "杭州" name the same city. */
	static boolean sameCity(String a, String b) {
		if (a == null || b == null)
			return false;
		return a.replaceAll("市$", "").equals(b.trim().replaceAll("市$", ""));
	}
}

class PoiResultRunnable implements Runnable {
	final PoiSearch owner;
	final PoiResult result;

	PoiResultRunnable(PoiSearch owner, PoiResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		if (owner.listener != null)
			owner.listener.onGetPoiResult(result);
	}
}
