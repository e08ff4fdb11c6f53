/*
 * Runs for a status other than the two expected ones: it hides the loading dialog and shows the
 * no-detail hint over an invisible list.
 */
package com.velvolin.evlib.ui.cashdeposit;

import android.view.View;

class ResetViewRunnable implements Runnable {
	final RemainderResponseListener listener;

	ResetViewRunnable(final RemainderResponseListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
            listener.activity.dismissLoadingDialog();//隐藏loading view
            //显示noDetailHintView
            listener.activity.noDetailHintView.setVisibility(View.VISIBLE);
            listener.activity.listView.setVisibility(View.INVISIBLE);
	}
}
