// Stand-in for the Baidu location SDK: one fix. Type 61 (GPS) for a position, 62 when there is
// none; the address parts come from the nearest place of the search stand-in's list
// (com.baidu.mapapi.search.core.Places) within 50 km, when the client asked for an address.
package com.baidu.location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BDLocation {

	private static final Pattern STREET = Pattern.compile("^(?:.+?[区县])?(.+?(?:大道|大街|路|街|巷|弄|胡同))");

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final float radius;
	private String country;
	private String province;
	private String city;
	private String street;
	private String addrStr;

	BDLocation(int locType, double latitude, double longitude, float radius, boolean needAddress) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		Places.Place place = needAddress && locType == 61
				? Places.nearest(new LatLng(latitude, longitude), 50000) : null;
		if (place != null) {
			country = "中国";
			province = place.province;
			city = place.city;
			Matcher m = STREET.matcher(place.address);
			street = m.find() ? m.group(1) : place.name;
			addrStr = (province.equals(city) ? city : province + city) + place.address;
		}
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getCountry() {
		return country;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getStreet() {
		return street;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
