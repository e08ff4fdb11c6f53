/*
 * Posted when a deposit response cannot be parsed. It reaches the activity through the runnable's
 * listener, hides the loading dialog and shows a toast.
 */
package com.velvolin.evlib.ui.cashdeposit;

import com.velvolin.evlib.ui.ToastHelper;

class DepositErrorRetryRunnable implements Runnable {
	final DepositResponseRunnable runnable;

	DepositErrorRetryRunnable(final DepositResponseRunnable runnable) {
		super();
		this.runnable = runnable;
	}

	@Override
	public void run() {
            runnable.listener.activity.dismissLoadingDialog();//隐藏loading view
            ToastHelper.getInstance().show(runnable.listener.activity.getApplicationContext(), 1000);
        }
}
