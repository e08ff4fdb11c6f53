// Stand-in for the BRT beacon SDK's manager: once connected (k.a() from the main looper) and
// asked to range a region, it reports every second to the ranging listener the beacons of the
// setting b_2.beacons that the region covers, until the region is stopped or e() disconnects.
// Bluetooth presence and state are the device's (BluetoothAdapter).
package com.brtbeacon.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.brtbeacon.sdk.service.RangingResult;

import java.util.ArrayList;
import java.util.List;

public class b_2 {

	/** The beacons in range of the phone; tests and the start add to it. */
	public static final List<BRTBeacon> beacons = new ArrayList<BRTBeacon>();

	private static final long SCAN_PERIOD = 1000;

	final Handler handler = new Handler(Looper.getMainLooper());
	final List<BRTRegion> ranged = new ArrayList<BRTRegion>();
	final Runnable tick = new RangingRunnable(this);
	i monitoringListener;
	j rangingListener;

	/** App registration with the SDK's key; the stand-in needs none. */
	public static void a(Context context, String appKey) {
	}

	public b_2(Context context) {
	}

	public void a(i listener) {
		monitoringListener = listener;
	}

	public void a(j listener) {
		rangingListener = listener;
	}

	public void a(k callback) {
		handler.post(new ServiceReadyRunnable(callback));
	}

	public void a(BRTRegion region) {
		if (!ranged.contains(region))
			ranged.add(region);
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, SCAN_PERIOD);
	}

	public void b(BRTRegion region) throws RemoteException {
		ranged.remove(region);
		if (ranged.isEmpty())
			handler.removeCallbacks(tick);
	}

	public boolean b() {
		return BluetoothAdapter.getDefaultAdapter() != null;
	}

	public boolean c() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}

	public void e() {
		ranged.clear();
		handler.removeCallbacksAndMessages(null);
	}

	final void range() {
		for (BRTRegion region : new ArrayList<BRTRegion>(ranged)) {
			List<BRTBeacon> heard = new ArrayList<BRTBeacon>();
			synchronized (beacons) {
				for (BRTBeacon beacon : beacons) {
					if (region.covers(beacon))
						heard.add(beacon);
				}
			}
			if (rangingListener != null)
				rangingListener.a(new RangingResult(heard));
		}
		if (!ranged.isEmpty())
			handler.postDelayed(tick, SCAN_PERIOD);
	}
}

class RangingRunnable implements Runnable {
	final b_2 owner;

	RangingRunnable(b_2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.range();
	}
}

class ServiceReadyRunnable implements Runnable {
	final k callback;

	ServiceReadyRunnable(k callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.a();
	}
}
