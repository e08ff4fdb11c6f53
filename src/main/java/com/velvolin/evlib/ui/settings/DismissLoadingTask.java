/*
 * Posted from the finally block of LogoutResponseListener, so the logout loading dialog is
 * dismissed on the UI thread after every response, parsed or not.
 */
package com.velvolin.evlib.ui.settings;

class DismissLoadingTask implements Runnable {
	final LogoutResponseListener logoutListener;

	DismissLoadingTask(LogoutResponseListener logoutResponseListener) {
		logoutListener = logoutResponseListener;
	}

	@Override
	public void run() {
		logoutListener.settingsActivity.dismissLoadingDialog();
	}
}
