/*
 * Error handler on the UI thread. It hides the loading dialog before showing the toast, so the
 * dialog does not stay over the message.
 */
package com.velvolin.evlib.ui.cashdeposit;

import com.velvolin.evlib.ui.ToastHelper;

class CashDepositErrorRunnable implements Runnable {
	final CashDepositErrorListener listener;

	CashDepositErrorRunnable(final CashDepositErrorListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.dismissLoadingDialog();
		ToastHelper.getInstance().show(listener.activity.getApplicationContext(), 1000);
	}
}
