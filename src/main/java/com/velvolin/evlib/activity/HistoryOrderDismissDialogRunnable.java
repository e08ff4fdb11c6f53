/*
 * Closes the loading dialog if it is showing and then clears the field. Clearing it makes a later
 * run, or any other null check, see no dialog.
 */
package com.velvolin.evlib.activity;

class HistoryOrderDismissDialogRunnable implements Runnable {
	final HistoryOrderActivity activity;

	HistoryOrderDismissDialogRunnable(HistoryOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
	}
}
