/*
 * Runnable posted by WebViewShareListener when a share fails; holds that listener.
 */
package com.velvolin.evlib.activity;

class WebViewShareErrorTask implements Runnable {

	WebViewShareErrorTask(WebViewShareListener outer) {
		this.outer = outer;
	}

	final WebViewShareListener	outer;

	@Override
	public void run() {

	}

}
