package com.velvolin.evlib.activity;

class DismissDialogRunnable2 implements Runnable {
	final HistoryOrderActivity activity;

	DismissDialogRunnable2(HistoryOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Running this again does nothing, since the field is cleared after dismiss.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
	}
}
