/*
 * Runnable posted by WebViewShareListener when a share completes; holds that listener.
 */
package com.velvolin.evlib.activity;

class WebViewShareCompleteTask implements Runnable {

	WebViewShareCompleteTask(WebViewShareListener outer) {
		this.outer = outer;
	}

	final WebViewShareListener	outer;

	@Override
	public void run() {

	}

}
