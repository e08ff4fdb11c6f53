/*
 * Handles the update dialog's second button: it cancels the dialog, and when the coerce flag
 * equals "1" it also calls AnalyticsAgent.onKillProcess and ends the process with System.exit(0).
 */
package com.velvolin.evlib.ui.settings;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.h.a.AnalyticsAgent;

class CoerceCancelListener implements OnClickListener {
	final UpdateDialogTask updateDialog;
	private final AlertDialog dialog;
	private final String renewalCoerce;

	CoerceCancelListener(UpdateDialogTask updateDialogTask, AlertDialog alertDialog, String renewalCoerce) {
		updateDialog = updateDialogTask;
		dialog = alertDialog;
		this.renewalCoerce = renewalCoerce;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		// Only the exact string "1" ends the process; any other value just closes the dialog, and
		// the flag must be non-null because equals is called on it.
		if (renewalCoerce.equals("1")) {
			//强制更新时退出应用
			AnalyticsAgent.onKillProcess(v.getContext());
			System.exit(0);
		}
	}
}
