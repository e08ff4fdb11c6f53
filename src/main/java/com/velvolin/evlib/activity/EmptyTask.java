/*
 * A Runnable whose run does nothing; it only holds its SmsVerifyCallback.
 */
package com.velvolin.evlib.activity;

class EmptyTask implements Runnable {
	final SmsVerifyCallback listener;

	EmptyTask(SmsVerifyCallback listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
	}
}
