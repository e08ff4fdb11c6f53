/*
 * Runnable posted by WebViewSecondShareListener when a share fails, keeping that listener.
 */
package com.velvolin.evlib.activity;

class WebViewSecondShareErrorTask implements Runnable {

	WebViewSecondShareErrorTask(WebViewSecondShareListener outer) {
		this.outer = outer;
	}

	final WebViewSecondShareListener	outer;

	@Override
	public void run() {

	}

}
