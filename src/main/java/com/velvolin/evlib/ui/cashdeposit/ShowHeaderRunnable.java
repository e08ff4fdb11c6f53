/*
 * The counterpart of HideHeaderRunnable for NetworkChangeReceiver: it shows the no-network layout
 * and starts no reload.
 */
package com.velvolin.evlib.ui.cashdeposit;

import android.view.View;

class ShowHeaderRunnable implements Runnable {
	final MyRemainderDetail.NetworkChangeReceiver receiver;

	ShowHeaderRunnable(final MyRemainderDetail.NetworkChangeReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public void run() {
                receiver.activity.noNetworkLayout.setVisibility(View.VISIBLE);
	}
}
