/*
 * Used by NetworkChangeReceiver to hide the no-network layout and then reload the pay list through
 * loadPayList.
 */
package com.velvolin.evlib.ui.cashdeposit;

import android.view.View;

class HideHeaderRunnable implements Runnable {
	final MyRemainderDetail.NetworkChangeReceiver receiver;

	HideHeaderRunnable(final MyRemainderDetail.NetworkChangeReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public void run() {
            receiver.activity.noNetworkLayout.setVisibility(View.GONE);
            receiver.activity.loadPayList();
	}
}
