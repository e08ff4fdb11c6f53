/*
 * Shows a toast for the error. Unlike CashDepositErrorRunnable, it leaves the loading dialog as it
 * is.
 */
package com.velvolin.evlib.ui.cashdeposit;

import com.velvolin.evlib.ui.ToastHelper;

class CashDepositNetErrorRunnable implements Runnable {
	final CashDepositNetErrorListener listener;

	CashDepositNetErrorRunnable(final CashDepositNetErrorListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		ToastHelper.getInstance().show(listener.activity.getApplicationContext(), 1000);
	}
}
