// Stand-in for the BRT beacon SDK: distance in metres estimated from a beacon's signal
// (free-space path loss from its measured power at 1 m); -1 without a signal.
package com.brtbeacon.sdk;

public class l {

	public static double a(BRTBeacon beacon) {
		if (beacon.g() == 0)
			return -1;
		return Math.pow(10, (beacon.f() - beacon.g()) / 20.0);
	}
}
