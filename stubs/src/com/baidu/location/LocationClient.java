// Stand-in for the Baidu location SDK: after start() it hands a fix to every registered listener
// on the main looper, then again every scan span (when the span is 1000 ms or more) until stop().
// The position is the setting LocationClient.fix, "latitude,longitude[,accuracy in metres]"
// (system property baidu.location.fix, else central Hangzhou); an empty setting gives fixes of
// type 62 (no position).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	/** The device position that every fix reports; tests and the start may change it. */
	public static volatile String fix = System.getProperty("baidu.location.fix", "30.2741,120.1551");

	final Handler handler = new Handler(Looper.getMainLooper());
	final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	final Runnable tick = new FixRunnable(this);
	LocationClientOption option = new LocationClientOption();
	boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started)
			return;
		started = true;
		handler.post(tick);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(tick);
	}

	final void deliver() {
		BDLocation location = read(fix, option.needAddress);
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners))
			listener.onReceiveLocation(location);
		if (started && option.scanSpan >= 1000)
			handler.postDelayed(tick, option.scanSpan);
		else
			started = false;
	}

	private static BDLocation read(String setting, boolean needAddress) {
		try {
			String[] parts = setting.split(",");
			float radius = parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 20f;
			return new BDLocation(61, Double.parseDouble(parts[0].trim()),
					Double.parseDouble(parts[1].trim()), radius, needAddress);
		} catch (RuntimeException e) {
			return new BDLocation(62, 0, 0, 0, false);
		}
	}
}

class FixRunnable implements Runnable {
	final LocationClient owner;

	FixRunnable(LocationClient owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.deliver();
	}
}
