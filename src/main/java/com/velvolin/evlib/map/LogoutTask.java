/*
 * Closes the map fragment's loading dialog, then sends the user to the login screen after the
 * token is rejected.
 */
package com.velvolin.evlib.map;

class LogoutTask implements Runnable {
	final WalletCheckResponseListener owner;

	LogoutTask(final WalletCheckResponseListener listener) {
		super();
		owner = listener;
	}

	@Override
	public void run() {
		owner.owner.dismissLoadingDialog();
		owner.owner.goToLogin();
	}
}
