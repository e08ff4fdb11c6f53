/*
 * Runnable posted by WebViewThirdShareListener when a share is cancelled, keeping that listener.
 */
package com.velvolin.evlib.activity;

class WebViewThirdShareCancelTask implements Runnable {

	WebViewThirdShareCancelTask(WebViewThirdShareListener outer) {
		this.outer = outer;
	}

	final WebViewThirdShareListener	outer;

	@Override
	public void run() {

	}

}
