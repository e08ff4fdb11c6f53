/*
 * Shows ToastHelper's default toast when UserInfoResponseTask fails to parse the user-info
 * response.
 */
package com.velvolin.evlib.map;

import com.velvolin.evlib.ui.ToastHelper;

class ShowParseErrorTask implements Runnable {
	final UserInfoResponseTask handler;

	ShowParseErrorTask(UserInfoResponseTask handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		ToastHelper.getInstance().showDefaultToast(handler.listener.fragment.rootView.getContext(), 
				1000);
	}
}
