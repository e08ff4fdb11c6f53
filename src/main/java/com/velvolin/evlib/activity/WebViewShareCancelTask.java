/*
 * Runnable posted by WebViewShareListener when a share is cancelled; holds that listener.
 */
package com.velvolin.evlib.activity;

class WebViewShareCancelTask implements Runnable {

	WebViewShareCancelTask(WebViewShareListener outer) {
		this.outer = outer;
	}

	final WebViewShareListener	outer;

	@Override
	public void run() {

	}

}
