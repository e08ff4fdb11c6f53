/*
 * Hides the loading dialog and shows the no-detail hint in place of the list. INVISIBLE keeps the
 * list's layout space instead of collapsing it.
 */
package com.velvolin.evlib.ui.cashdeposit;

import android.view.View;

class DetailErrorRunnable implements Runnable {
	final DetailErrorListener listener;

	DetailErrorRunnable(final DetailErrorListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
			listener.activity.dismissLoadingDialog();//隐藏loading view
			listener.activity.noDetailHintView.setVisibility(View.VISIBLE);
			listener.activity.listView.setVisibility(View.INVISIBLE);
	}
}
