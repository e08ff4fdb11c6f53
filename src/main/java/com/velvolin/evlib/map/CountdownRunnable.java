/*
 * Once-per-second countdown tick. It reads the remaining milliseconds from the fragment's
 * stationName field and publishes a formatted string through stationAddress and UI message 2. It
 * then reposts itself on pollHandler until the value reaches zero, and at that point sends message
 * 555 and removes pollRunnable.
 */
package com.velvolin.evlib.map;

import android.os.Message;

import com.velvolin.evlib.util.TimeUtil;

class CountdownRunnable implements Runnable {
	final SiteMapFragment map;

	CountdownRunnable(SiteMapFragment map) {
		this.map = map;
	}

	@Override
	public void run() {
		// stationName must hold a decimal long here, or Long.valueOf throws NumberFormatException.
		long time = Long.valueOf(map.stationName);
		if (time <= 0) {
			// 取消倒计时线程
			Message msg = new Message();
			msg.what = 555;
			map.uiHandler.sendMessage(msg);
			map.pollHandler.removeCallbacks(map.pollRunnable);
		} else {
			String timeStr = TimeUtil.formatDuration(time);// 将时间戳转为时间
			// The text is stored before message 2 is sent, so the UI handler reads the new value.
			map.stationAddress = timeStr;
			Message msg = new Message();
			msg.what = 2;
			map.uiHandler.sendMessage(msg);
			// Example: 3000 is shown and 2000 stored, then 1000, then 0; the fourth tick takes the
			// stop branch.
			time -= 1000;
			map.stationName = String.valueOf(time);
			map.pollHandler.postDelayed(this, 1000);
		}
	}
}
