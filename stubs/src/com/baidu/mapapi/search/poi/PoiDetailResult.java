// Stand-in for the Baidu search SDK: details of one POI (the search stand-in makes no detail queries).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

	String name;
	String address;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
