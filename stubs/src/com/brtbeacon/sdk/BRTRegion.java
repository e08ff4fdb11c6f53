// Stand-in for the BRT beacon SDK: the beacons to range for; a null field matches any value.
package com.brtbeacon.sdk;

public class BRTRegion {

	final String id;
	private final String uuid;
	private final String mac;
	private final Integer major;
	private final Integer minor;

	public BRTRegion(String id, String uuid, String mac, Integer major, Integer minor) {
		this.id = id;
		this.uuid = uuid;
		this.mac = mac;
		this.major = major;
		this.minor = minor;
	}

	final boolean covers(BRTBeacon beacon) {
		return (uuid == null || uuid.equalsIgnoreCase(beacon.a()))
				&& (mac == null || mac.equalsIgnoreCase(beacon.c()))
				&& (major == null || major.intValue() == beacon.d())
				&& (minor == null || minor.intValue() == beacon.e());
	}
}
