/*
 * Toggle handler that maps the switch state onto the fragment's display mode: checked selects
 * SHOW_CARS and unchecked selects SHOW_PARKS.
 */
package com.velvolin.evlib.map;

import android.widget.CompoundButton;

class ShowModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final SiteMapFragment map;
	
	ShowModeSwitchListener(SiteMapFragment map) {
		this.map = map;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		if (isChecked) {
			map.switchDisplayMode(SiteMapFragment.DisplayMode.SHOW_CARS);
		} else {
			map.switchDisplayMode(SiteMapFragment.DisplayMode.SHOW_PARKS);
		}
		
	}

}
