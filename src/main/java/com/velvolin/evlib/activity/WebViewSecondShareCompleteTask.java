/*
 * Runnable posted by WebViewSecondShareListener when a share completes, keeping that listener.
 */
package com.velvolin.evlib.activity;

class WebViewSecondShareCompleteTask implements Runnable {

	WebViewSecondShareCompleteTask(WebViewSecondShareListener outer) {
		this.outer = outer;
	}

	final WebViewSecondShareListener	outer;

	@Override
	public void run() {

	}

}
