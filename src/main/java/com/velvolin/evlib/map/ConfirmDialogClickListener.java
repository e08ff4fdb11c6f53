/*
 * Confirm-button handler for a map dialog. When text is set, it asks the fragment to place an
 * advance order with that text and subtext, then cancels the dialog. When text is null, it sends
 * the user to login instead.
 */
package com.velvolin.evlib.map;

import android.app.AlertDialog;
import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener {
	final SiteMapFragment map;
	private final AlertDialog dialog;
	private final String text;
	private final String subText;

	ConfirmDialogClickListener(SiteMapFragment map, String text,	String subText, AlertDialog dialog) {
		this.map = map;
		this.text = text;
		this.subText = subText;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (text != null) {
			map.requestAdvanceOrder(text, subText);
			dialog.cancel();
		} else {
			// On this branch the dialog is left open.
			map.goToLogin();
		}
	}

}
