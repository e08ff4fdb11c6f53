/*
 * Shows the server message as a short toast in the fragment's application context, with a 3000
 * duration argument. UserInfoResponseTask posts it for unlisted statuses.
 */
package com.velvolin.evlib.map;

import android.widget.Toast;

import com.velvolin.evlib.ui.ToastHelper;

class ShowErrorMessageTask implements Runnable {
	final UserInfoResponseTask handler;
	private final String message;

	ShowErrorMessageTask(UserInfoResponseTask handler, String message) {
		this.handler = handler;
		this.message = message;
	}

	@Override
	public void run() {
		ToastHelper.getInstance().showToast(
				handler.listener.fragment.appContext,
				Toast.LENGTH_SHORT, message, 3000);
	}
}
