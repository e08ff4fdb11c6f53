/*
 * Ranging callback that waits for beacons on behalf of the use-car fragment, sharing scanDone and
 * beaconTimestamp with it. The first callback of a scan stamps the start time. A result whose b
 * has entries copies them into beacons, sends buildBeaconJson's output with code 900000 and ends
 * the scan. Otherwise, once more than 10000 ms pass after the stamp, the scan ends with code
 * 900001.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.brtbeacon.sdk.service.RangingResult;

class BeaconRangingListener implements com.brtbeacon.sdk.j {
    final UseCarFragment outer;

    BeaconRangingListener(UseCarFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void a(RangingResult rangingResult) {
        // A negative beaconTimestamp means no start is recorded; both exits reset it to -1, so the
        // next scan stamps afresh.
        if (!outer.scanDone && outer.beaconTimestamp < 0) {
            outer.beaconTimestamp = System.currentTimeMillis();
        }

        if (!outer.scanDone && rangingResult.b != null && rangingResult.b.size() > 0) {
            outer.beacons.clear();
            outer.beacons.addAll(rangingResult.b);

            String content = outer.buildBeaconJson();

            Message message = new Message();
            message.what = 900000;
            message.obj = content;
            outer.beaconTimestamp = -1;
            outer.scanDone = true;
            outer.handler.sendMessage(message);
        } else {
            long currentTimestamp = System.currentTimeMillis();
            // give up after 10 seconds without any beacon in range
            if (!outer.scanDone && currentTimestamp - outer.beaconTimestamp > 10000) {
                outer.scanDone = true;
                outer.beaconTimestamp = -1;

                Message message = new Message();
                message.what = 900001;
                outer.handler.sendMessage(message);
            }
        }
    }
}
