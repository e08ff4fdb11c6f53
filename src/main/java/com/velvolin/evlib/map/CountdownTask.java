/*
 * Advances a running clock once per second. It parses host.stationId as a millisecond count,
 * formats it into host.stationCity, sends UI message 3, then stores the value plus 1000 and
 * reposts itself on scrollHandler; for example, 5000 is shown and the next tick shows 6000.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.velvolin.evlib.util.TimeUtil;

class CountdownTask implements Runnable {

    final SiteMapFragment host;

    CountdownTask(SiteMapFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        long time = Long.valueOf(host.stationId);
        host.stationCity = TimeUtil.formatClock(time);
        Message msg = new Message();
        msg.what = 3;
        host.uiHandler.sendMessage(msg);

        time += 1000;
        host.stationId = String.valueOf(time);
        host.scrollHandler.postDelayed(this, 1000);
    }

}
