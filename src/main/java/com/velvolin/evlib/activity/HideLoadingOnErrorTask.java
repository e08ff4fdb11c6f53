/*
 * Posted by SmsVerifyCallback to hide Login's loading indicator when resultCode is anything other
 * than -1.
 */
package com.velvolin.evlib.activity;

class HideLoadingOnErrorTask implements Runnable {
	final SmsVerifyCallback listener;

	HideLoadingOnErrorTask(SmsVerifyCallback listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.login.hideLoading();
	}
}
