/*
 * Runs on the UI thread after a bank-list request error: it hides the loading dialog, then shows a
 * ToastHelper toast.
 */
package com.velvolin.evlib.ui.cashdeposit;

import com.velvolin.evlib.ui.ToastHelper;

class BankListErrorRunnable implements Runnable {
	final BankListErrorListener listener;

	BankListErrorRunnable(final BankListErrorListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
            listener.activity.dismissLoadingDialog();
            ToastHelper.getInstance().show(listener.activity.getApplicationContext(), 1000);
	}
}
