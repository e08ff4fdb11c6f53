/*
 * Region callback for the beacon SDK bound to the use-car fragment; both callbacks receive a
 * region and a beacon list and leave them unused.
 */
package com.velvolin.evlib.map;

import com.brtbeacon.sdk.BRTRegion;

import java.util.List;

class BeaconRegionListener implements com.brtbeacon.sdk.i {
    final UseCarFragment outer;

    BeaconRegionListener(UseCarFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void a(BRTRegion region, List beacons) {
    }

    @Override
    public void b(BRTRegion region, List beacons) {
    }
}
