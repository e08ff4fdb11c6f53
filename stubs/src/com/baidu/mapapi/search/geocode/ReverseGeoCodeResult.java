// Stand-in for the Baidu geocoder: the address found for a point (from its nearest known place).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

	public static class AddressComponent {
		public String city;
	}

	AddressComponent addressDetail;

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}
}
