/*
 * On a click, calls the activity's callOurServiceForHelp and then cancels the dialog, so the help
 * action starts before the dialog closes.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.view.View;

class CollectSiteDetailHelpListener implements View.OnClickListener {
	final CollectSiteDetail owner;
    private final AlertDialog dialog;

    CollectSiteDetailHelpListener(CollectSiteDetail owner, AlertDialog dialog) {
    	this.owner = owner;
		this.dialog = dialog;
		
	}

	@Override
    public void onClick(View v) {
        owner.callOurServiceForHelp();
        dialog.cancel();
    }
}
