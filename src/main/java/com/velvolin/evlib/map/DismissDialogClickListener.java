/*
 * Dismisses the given alert dialog on click rather than cancelling it, so a cancel listener on the
 * dialog does not fire.
 */
package com.velvolin.evlib.map;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final SiteMapFragment map;
	private final AlertDialog dialog;

	DismissDialogClickListener(SiteMapFragment map, AlertDialog dialog) {
		this.map = map;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
