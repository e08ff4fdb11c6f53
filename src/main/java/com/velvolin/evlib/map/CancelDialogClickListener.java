/*
 * Cancels the alert dialog it was built with whenever the attached view is clicked; the fragment
 * reference is only stored.
 */
package com.velvolin.evlib.map;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
	final SiteMapFragment map;
	private final AlertDialog dialog;

	CancelDialogClickListener(SiteMapFragment map, AlertDialog dialog) {
		this.map = map;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
