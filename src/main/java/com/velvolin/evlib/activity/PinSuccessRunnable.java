/*
 * Runs on the login button's thread after a 000000 reply. It hides loading, shows the server
 * message, saves the username and SetPin's tokenId to ConfigPrefs, and then finishes the screen.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;

class PinSuccessRunnable implements Runnable {
	private final String message;
	private final String username;
	final PinRequestCallback outer;

	PinSuccessRunnable(final PinRequestCallback pinrequestcallback, final String message, final String username) {
		outer = pinrequestcallback;
		this.message = message;
		this.username = username;
	}

	@Override
	public void run() {
		outer.outer.dismissLoading();
		ToastHelper.getInstance().show(outer.outer.loginButton.getContext(), 0, message, 3000);
		ConfigPrefs.putString("username", username);
		ConfigPrefs.putString("tokenid", outer.outer.tokenId);
		outer.outer.finish();
	}
}
