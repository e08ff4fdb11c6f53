/*
 * Posted by SmsVerifyCallback to hide Login's loading indicator when resultCode is -1 and
 * operateType is not 3.
 */
package com.velvolin.evlib.activity;

class HideLoadingAfterVerifyTask implements Runnable {
	final SmsVerifyCallback listener;

	HideLoadingAfterVerifyTask(SmsVerifyCallback listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.login.hideLoading();
	}
}
