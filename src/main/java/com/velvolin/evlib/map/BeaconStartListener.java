/*
 * Start callback for the beacon SDK that calls beaconManager.a with the fragment's shared static
 * region; any exception is logged and reported to the handler as code 900002.
 */
package com.velvolin.evlib.map;

import android.os.Message;

class BeaconStartListener implements com.brtbeacon.sdk.k {
    final UseCarFragment outer;

    BeaconStartListener(UseCarFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void a() {
        try {
            outer.beaconManager.a(UseCarFragment.region);
        } catch (Exception e) {
            Message message = new Message();
            message.what = 900002;
            outer.handler.sendMessage(message);

            e.printStackTrace();
        }
    }
}
