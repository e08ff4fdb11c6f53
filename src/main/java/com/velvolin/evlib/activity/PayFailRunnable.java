/*
 * Cleans up after a failed payment. It calls postToView, closes the loading dialog if one is
 * shown, toasts a fixed string and sets isShowTobePayOrder.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;

class PayFailRunnable implements Runnable {

	final PayResultCallback callback;

	PayFailRunnable(PayResultCallback callback) {

		this.callback = callback;
	}

	@Override
	public void run() {

		callback.activity.postToView();
		// Clearing the field after dismiss makes a second run, or
		// HistoryOrderDismissDialogRunnable, skip the dialog.
		if (callback.activity.loadingDialog != null && callback.activity.loadingDialog.isShowing()) {
			callback.activity.loadingDialog.dismiss();
			callback.activity.loadingDialog = null;
		}
		ToastHelper.getInstance().show(
				callback.activity.getApplicationContext(), 0,
				"  \uff01", 3000);
		// 显示待支付脚标
		ConfigPrefs.putBoolean("isShowTobePayOrder", true);
	}
}
