/*
 * Posted after a JSON parse failure. It sets the same views as ResetViewRunnable, so the user sees
 * the no-detail hint either way.
 */
package com.velvolin.evlib.ui.cashdeposit;

import android.view.View;

class RetryViewRunnable implements Runnable {
	final RemainderResponseListener listener;

	RetryViewRunnable(final RemainderResponseListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
                listener.activity.dismissLoadingDialog();
                listener.activity.noDetailHintView.setVisibility(View.VISIBLE);
                listener.activity.listView.setVisibility(View.INVISIBLE);
	}
}
