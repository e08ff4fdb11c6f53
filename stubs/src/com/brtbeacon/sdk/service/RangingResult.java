// Stand-in for the BRT beacon SDK: the beacons of a region heard in one scan period.
package com.brtbeacon.sdk.service;

import com.brtbeacon.sdk.BRTBeacon;

import java.util.List;

public class RangingResult {

	public final List<BRTBeacon> b;

	public RangingResult(List<BRTBeacon> beacons) {
		this.b = beacons;
	}
}
