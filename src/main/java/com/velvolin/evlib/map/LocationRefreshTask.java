package com.velvolin.evlib.map;

import com.velvolin.evlib.storage.ConfigPrefs;

/**
 * Perform location refresh at fixed time interval, if there is any valid order.
 */
class LocationRefreshTask implements Runnable {
	
	final SiteMapFragment mapFragment;
	
	LocationRefreshTask(SiteMapFragment mapFragment) {
		this.mapFragment = mapFragment;
	}

	@Override
	public void run() {
		// Requests the location only while an order exists or a car is in use; otherwise the
		// refresh is cancelled.
		if (mapFragment.needsInitialLoad) {
			// Check if this user has any orders, either a new order or an
			// ongoing order.
			if (ConfigPrefs.getBoolean("hasorder") || ConfigPrefs.getBoolean("usingcar")) {
				mapFragment.requestLngLat();
			} else {
				mapFragment.cancelRefresh();
			}
		}
		// refreshRunnable is reposted after 1000 ms on every run, whichever branch ran above.
		mapFragment.uiHandler.postDelayed(mapFragment.refreshRunnable, 1000);
	}
}
