/*
 * Hides the fragment's loading dialog as soon as the dialog it is attached to appears on screen.
 */
package com.velvolin.evlib.map;

import android.content.DialogInterface;

class ShowRefreshListener implements DialogInterface.OnShowListener{
	final SiteMapFragment map;
	
	ShowRefreshListener(SiteMapFragment map){
		this.map = map;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		map.dismissLoadingDialog();
	}

}
