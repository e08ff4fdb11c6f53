// Stand-in for the BRT beacon SDK: one beacon heard by the phone — a() id (proximity UUID),
// b() name, c() MAC address, d() major, e() minor, f() measured power at 1 m (dBm), g() RSSI (dBm).
package com.brtbeacon.sdk;

public class BRTBeacon {

	private final String uuid;
	private final String name;
	private final String mac;
	private final int major;
	private final int minor;
	private final int measuredPower;
	private final int rssi;

	public BRTBeacon(String uuid, String name, String mac, int major, int minor, int measuredPower,
			int rssi) {
		this.uuid = uuid;
		this.name = name;
		this.mac = mac;
		this.major = major;
		this.minor = minor;
		this.measuredPower = measuredPower;
		this.rssi = rssi;
	}

	public String a() {
		return uuid;
	}

	public String b() {
		return name;
	}

	public String c() {
		return mac;
	}

	public int d() {
		return major;
	}

	public int e() {
		return minor;
	}

	public int f() {
		return measuredPower;
	}

	public int g() {
		return rssi;
	}
}
