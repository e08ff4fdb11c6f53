/*
 * Runs on the UI thread when the update check returns status "000000": it hides the loading row
 * and toasts the server's message with the application context, passing 0 as the last argument.
 */
package com.velvolin.evlib.ui.settings;

import android.view.View;

import com.velvolin.evlib.ui.ToastHelper;

class ShowVersionMessageTask implements Runnable {
	final VersionResponseListener versionListener;
	private final String message;

	ShowVersionMessageTask(VersionResponseListener versionListener, String message) {
		this.versionListener = versionListener;
		this.message = message;
	}

	@Override
	public void run() {
		versionListener.settingsActivity.loadingItem.setVisibility(View.GONE);
		ToastHelper.getInstance().show(versionListener.settingsActivity.getApplicationContext(), 0, message, 0);
	}
}
