/*
 * Restores the history order screen after a failed request by calling postToView and then
 * postToUi. It then shows a toast through ToastHelper with the application context.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.ToastHelper;

class PostRequestErrorRunnable implements Runnable {

	final PostRequestErrorListener dispatcher;

	PostRequestErrorRunnable(PostRequestErrorListener dispatcher) {

		this.dispatcher = dispatcher;
	}

	@Override
	public void run() {

		dispatcher.activity.postToView();

		dispatcher.activity.postToUi();

		ToastHelper.getInstance().show(
				dispatcher.activity.getApplicationContext(),
				1000);
	}
}
