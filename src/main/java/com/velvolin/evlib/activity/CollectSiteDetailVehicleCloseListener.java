/*
 * On a click, sets scanResult and needToBeClosed to true in ConfigPrefs and then finishes the
 * site-detail activity; the handler wires it for status 200053.
 */
package com.velvolin.evlib.activity;

import android.view.View;

import com.velvolin.evlib.storage.ConfigPrefs;

class CollectSiteDetailVehicleCloseListener implements View.OnClickListener {
	final CollectSiteDetailHandler owner;
	
	CollectSiteDetailVehicleCloseListener(CollectSiteDetailHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ConfigPrefs.putBoolean("scanResult", true);
		ConfigPrefs.putBoolean("needToBeClosed", true);
		owner.owner.finish();
	}
}
