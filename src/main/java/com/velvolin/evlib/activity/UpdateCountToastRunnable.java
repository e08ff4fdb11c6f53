/*
 * Runnable posted by OrderListResponseListener that shows the number of updated orders from
 * pageNumber as a toast. It is skipped when the hasorder and usingcar preferences are both true.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;

class UpdateCountToastRunnable implements Runnable {
	
	final OrderListResponseListener listener;
	
	UpdateCountToastRunnable(OrderListResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (!(ConfigPrefs.getBoolean("hasorder") && ConfigPrefs
				.getBoolean("usingcar"))) {
			ToastHelper.getInstance().show(
					listener.activity.getApplicationContext(),
					1,
					listener.activity.pageNumber + "条订单更新", 3000);
		}
	}
}
