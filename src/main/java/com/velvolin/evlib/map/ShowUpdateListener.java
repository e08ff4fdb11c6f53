/*
 * Hides the fragment's loading dialog once the dialog this listener is attached to is shown.
 */
package com.velvolin.evlib.map;

import android.content.DialogInterface;

class ShowUpdateListener implements DialogInterface.OnShowListener{
	final SiteMapFragment map;
	
	ShowUpdateListener(SiteMapFragment map){
		this.map = map;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		map.dismissLoadingDialog();
	}

}
