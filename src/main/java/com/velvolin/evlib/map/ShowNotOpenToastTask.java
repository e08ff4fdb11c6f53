/*
 * Shows a toast saying the feature is not open yet, through the host context reached along the
 * listener chain.
 */
package com.velvolin.evlib.map;

import com.velvolin.evlib.ui.ToastHelper;

class ShowNotOpenToastTask implements Runnable {
	final SiteListListener owner;

	ShowNotOpenToastTask(final SiteListListener listener) {
		super();
		owner = listener;
	}

	@Override
	public void run() {
		ToastHelper.getInstance().show(
				owner.owner.owner.hostContext, 0, "功能暂未开放\n敬请期待", 0);
	}
}
