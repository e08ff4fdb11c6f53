/*
 * Runnable posted by WebViewSecondShareListener when a share is cancelled, keeping that listener.
 */
package com.velvolin.evlib.activity;

class WebViewSecondShareCancelTask implements Runnable {

	WebViewSecondShareCancelTask(WebViewSecondShareListener outer) {
		this.outer = outer;
	}

	final WebViewSecondShareListener	outer;

	@Override
	public void run() {

	}

}
