/*
 * On click, asks the fragment to contact the service for help, then cancels the dialog that
 * offered the option.
 */
package com.velvolin.evlib.map;

import android.app.AlertDialog;
import android.view.View;

class HelpDialogClickListener implements View.OnClickListener{
	final SiteMapFragment map;
	private final AlertDialog dialog;
	
	HelpDialogClickListener(SiteMapFragment map, AlertDialog dialog){
		this.map = map;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		map.callOurServiceForHelp();
		dialog.cancel();
	}

}
